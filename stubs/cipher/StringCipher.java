// Stand-in for the string cipher library that hides the app's strings: it decodes nothing and hands back its input.
package cipher;

public class StringCipher {
    public String decrypt(String input, String key) {
        return input;
    }
}
