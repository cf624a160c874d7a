/*
 * Reads the bundled years.plist through AppUtils.parsePlistString and walks it: the root dict, its
 * "Years" array, and each year dict with its nested "Pagers" array. It also checks that missing
 * keys and a missing asset give null instead of throwing.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void parsePlistStringReadsNestedDictsArraysAndStrings() {
        Dict root = AppUtils.parsePlistString("years.plist");
        PArray years = root.getConfigurationArray("Years");
        assertEquals(2, years.size());
        Dict first = (Dict) years.get(0);
        // getConfiguration returns the string node; its value is the text inside it.
        assertEquals("2021", first.getConfiguration("year").getValue());
        assertEquals("2020", ((Dict) years.get(1)).getConfiguration("year").getValue());
        // Keys after a nested container still land in the right dict.
        Dict paper = (Dict) first.getConfigurationArray("Pagers").get(0);
        assertEquals("2021_1", paper.getConfiguration("index").getValue());
        assertEquals("exam/2021_1.plist", paper.getConfiguration("pagerExamFile").getValue());

        assertNull(first.getConfiguration("no_such_key"));
        assertNull(root.getConfigurationArray("no_such_key"));
        // A missing asset reads as empty text: no document, so no root.
        assertNull(AppUtils.parsePlistString("no_such.plist"));
    }
}
