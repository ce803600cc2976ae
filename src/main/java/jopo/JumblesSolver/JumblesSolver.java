/*
 * Declares an empty public class with no fields or methods.
 */
package jopo.JumblesSolver;

public class JumblesSolver 
{
}
