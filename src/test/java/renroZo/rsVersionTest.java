/*
 * Checks how rsVersion.getVersion picks one number out of a version string by index. It also
 * checks that a wrong index, a missing part or a part that is not a number all give -1.
 */
package renroZo;

import static org.junit.Assert.*;

import org.junit.Test;

public class rsVersionTest
{
    @Test
    public void getVersionRules()
    {
        assertEquals(102, rsVersion.getVersion(rsVersion.CUR_VER_NUM, rsVersion.VERSION_CLIENT));
        assertEquals(100, rsVersion.getVersion("Copy 100.102", 1));
        assertEquals(-1, rsVersion.getVersion("Copy 100.102", 0));
        assertEquals(-1, rsVersion.getVersion("100.102", 2));
        assertEquals(-1, rsVersion.getVersion("100.x.102", 1));
        assertEquals(-1, rsVersion.getVersion(rsVersion.CUR_VER_NUM, rsVersion.VERSION_NUMBERS_MAX));
        assertEquals(-1, rsVersion.getVersion(rsVersion.CUR_VER_NUM, -1));
    }
}
