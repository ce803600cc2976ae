/*
 * Stores lowercase words as a tree with one child slot per letter a–z. Adding walks from the root,
 * creating missing children, flagging each reached node as a prefix and the last as a word;
 * lookups fail at the first missing child.
 */
package jopo.JumblesSolver;

public class Trie
{
  private static final int ALPH = 26;
  private Trie[] myLinks = new Trie[ALPH];

  private boolean myIsWord = false;
  private boolean isPrefix = false;

  public void addCString(char[] s)
  {
    Trie t = this;
    // Stops at the first '\0', so the array must contain one, and anything after it is ignored.
    for (int k=0; s[k]!='\0'; k++)
    {
      int index = s[k]-'a';
      if (t.myLinks[index]==null)
        t.myLinks[index] = new Trie();
      t = t.myLinks[index];
      t.isPrefix = true;
    }
    t.myIsWord = true;
  }

  public void addString(String s)
  {
    Trie t = this;
    int limit = s.length();
    for (int k=0;k<limit;k++)
    {
      int index = s.charAt(k)-'a';
      if (t.myLinks[index]==null)
        t.myLinks[index] = new Trie();
      t = t.myLinks[index];
      t.isPrefix = true;
    }
    t.myIsWord = true;
  }

  public boolean isPrefix(String s)
  {
    Trie t = this;
    int limit = s.length();
    for (int k=0;k<limit;k++)
    {
      int index = s.charAt(k)-'a';
      if (t.myLinks[index] == null)
    	  return false;
      t = t.myLinks[index];
    }
    // The root is never flagged, so the empty string is not a prefix.
    return t.isPrefix;
  }

  public boolean isWord(String s)
  {
    Trie t = this;
    int limit = s.length();
    for (int k=0;k<limit;k++)
    {
      int index = s.charAt(k)-'a';
      if (t.myLinks[index] == null)
    	  return false;
      t = t.myLinks[index];
    }
    return t.myIsWord;
  }
  
  public boolean isWord()
  {
    return myIsWord;
  }

  /**
   * Returns null when no added word continues with ch from this node.
   */
  Trie childAt(char ch)
  {
    return myLinks[ch-'a'];
  }
}
