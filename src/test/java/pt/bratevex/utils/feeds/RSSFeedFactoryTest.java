/*
 * Tests RSSFeedFactory reading an RSS 2.0 file through a file URL. Each entry exposes its item's
 * title and link. A factory built with a refresh interval keeps returning its cached entries,
 * while one built without an interval picks up a changed file on the next call. Setting the
 * interval to 0 makes the cached factory reload. A source that can't be read yields an empty list
 * rather than an exception.
 */
package pt.bratevex.utils.feeds;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RSSFeedFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a minimal channel with one item per title, the link built from the title, encoded as
     * UTF-8 to match the XML declaration.
     */
    private static void writeFeed(File file, String... titles) throws IOException {
        StringBuilder items = new StringBuilder();
        for (String title : titles) {
            items.append( "<item><title>" + title + "</title><link>http://example.org/" + title + "</link></item>" );
        }
        FileOutputStream out = new FileOutputStream( file );
        out.write( ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>News</title>"
                + "<link>http://example.org/</link><description>d</description>" + items + "</channel></rss>").getBytes( "UTF-8" ) );
        out.close();
    }

    @Test
    public void readsEntriesAndRefreshesOnlyAfterTheInterval() throws Exception {
        File file = folder.newFile( "feed.xml" );
        writeFeed( file, "one" );
        String url = file.toURI().toURL().toString();

        // Interval 3600: every read below, until it is reset, is served from the first load.
        RSSFeedFactory cached = new RSSFeedFactory( url, 3600 );
        RSSFeedFactory uncached = new RSSFeedFactory( url );
        List<FeedEntry> entries = cached.getEntries();
        assertEquals( 1, entries.size() );
        assertEquals( "one", entries.get( 0 ).getTitle() );
        assertEquals( "http://example.org/one", entries.get( 0 ).getLink() );
        assertEquals( 1, uncached.getEntries().size() );

        writeFeed( file, "one", "two" );
        // The file now has two items, but the cached factory still returns one.
        assertEquals( 1, cached.getEntries().size() );
        assertEquals( 2, uncached.getEntries().size() );
        cached.setRefreshInterval( 0 );
        assertEquals( 2, cached.getEntries().size() );
    }

    @Test
    public void givesNoEntriesForAnUnreadableFeed() {
        // "no scheme" is not a usable URL and missing.xml can't be opened; both give an empty
        // list.
        assertEquals( 0, new RSSFeedFactory( "no scheme" ).getEntries().size() );
        assertEquals( 0, new RSSFeedFactory( new File( "missing.xml" ).toURI().toString() ).getEntries().size() );
    }
}
