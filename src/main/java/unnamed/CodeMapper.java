/*
 * Maps a code to another value: input 7 returns 6, and any other input, such as 0 or 8, returns 3.
 */
package unnamed;

public final class CodeMapper {
    public CodeMapper(int i) {
    }

    public static final int mapCode(int i) {
        int myVar;
        myVar = 3;
        if (i == 7) {
            myVar = 6;
        }
        return myVar;
    }
}
