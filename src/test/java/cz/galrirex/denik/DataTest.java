/*
 * Checks the journal and region data helpers against the app's bundled data: it looks up a journal
 * by id, parses a stored id list and filters the regions built from the data by a search term.
 */
package cz.galrirex.denik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.galrirex.denik.io.model.Region;
import cz.galrirex.denik.utils.DataFactory;
import cz.galrirex.denik.utils.GeneralUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataTest extends AppTestCase {

    @Test
    public void journalsAreFoundByIdInTheAsset() {
        assertEquals("v Táboře", DataFactory.getJournal(context, 5).getCityWhere());
        // Id 1 has no journal entry, so the lookup returns null rather than throwing.
        assertNull(DataFactory.getJournal(context, 1));
        // Stored ids are a bracketed list. "[3,7]" parses to 3 then 7, in the order written.
        assertEquals(Arrays.asList(3, 7), DataFactory.getJournalIds("[3,7]"));
    }

    @Test
    public void filterIgnoresCaseAndAccentsAndKeepsWholeMatchingRegions() {
        List<Region> regions = DataFactory.makeRegions(DataFactory.getData(context));
        assertEquals(3, regions.size());

        // Upper-case "PLZEN" without accents must match an accented journal name. Only that
        // journal is kept inside its region, so the region has one item.
        List<Region> byJournal = GeneralUtils.filter(regions, "PLZEN");
        assertEquals(1, byJournal.size());
        assertEquals("Západní Čechy", byJournal.get(0).getTitle());
        assertEquals(1, byJournal.get(0).getItems().size());
        // "jizni" matches a region title rather than a journal, so that region keeps both of its
        // items.
        assertEquals(2, GeneralUtils.filter(regions, "jizni").get(0).getItems().size());
        // A term that matches nothing gives an empty list, not null.
        assertTrue(GeneralUtils.filter(regions, "ostrava").isEmpty());
    }
}
