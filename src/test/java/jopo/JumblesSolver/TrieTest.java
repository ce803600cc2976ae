/*
 * Checks that a Trie, filled by addString or by NUL-terminated addCString, answers isWord only for
 * whole stored words and isPrefix for their leading parts.
 */
package jopo.JumblesSolver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TrieTest {

	@Test
	public void storedWordsAnswerIsWordAndIsPrefixAlikeForEitherAddMethod() {
		Trie trie = new Trie();
		trie.addString("cat");
		trie.addCString("dog\0".toCharArray());

		for (String word : new String[] { "cat", "dog" }) {
			assertTrue(word, trie.isWord(word));
			assertTrue(word, trie.isPrefix(word));
			assertTrue(word, trie.isPrefix(word.substring(0, 2)));
			assertFalse(word, trie.isWord(word.substring(0, 2)));
		}
		assertFalse(trie.isWord("cow"));
		assertFalse(trie.isPrefix("cow"));
		assertFalse(trie.isWord("cats"));
		// The empty string counts as neither a word nor a prefix.
		assertFalse(trie.isWord(""));
		assertFalse(trie.isPrefix(""));
	}
}
