/*
 * Builds zip archives with ZipPackagerUtil from a byte array, a StringBuffer, an input stream and
 * files on disk, then reads them back. read() unpacks a stream into an ordered name-to-text map,
 * so entry order and content can be compared as one string. The archive is read both as a stream
 * and as a byte array, and the two must match. The second test shows that an existing target file
 * is replaced, not appended to. It also shows that asking for the archive before any entry is
 * added throws IOException and leaves no file.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipPackagerUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * LinkedHashMap keeps archive order, which the toString comparison depends on.
     */
    private static Map<String, String> read(InputStream stream) throws IOException {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        ZipInputStream zip = new ZipInputStream( stream );
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            // ZipInputStream signals end of data at each entry boundary, so toByteArray reads only
            // the current entry.
            entries.put( entry.getName(), new String( IOUtils.toByteArray( zip ) ) );
        }
        zip.close();
        return entries;
    }

    @Test
    public void packagesEntries() throws IOException {
        File text = folder.newFile( "text.txt" );
        FileOutputStream out = new FileOutputStream( text );
        // Written with CRLF; the expected entries hold "l1\nl2\n", so file entries come out with
        // '\n' after every line, the last included.
        out.write( "l1\r\nl2".getBytes() );
        out.close();
        String zipName = new File( folder.getRoot(), "out.zip" ).getAbsolutePath();

        ZipPackagerUtil zip = new ZipPackagerUtil( zipName );
        zip.addEntryFromBuffer( "bytes".getBytes(), "a.txt" );
        zip.addEntryFromBuffer( new StringBuffer( "buffer" ), "b.txt" );
        zip.addEntryFromStream( new ByteArrayInputStream( "stream".getBytes() ), "c.txt" );
        // Without a name the entry takes the file's own name; the next call places it under the
        // given path "d/e.txt".
        zip.addFileToZip( text );
        zip.addFileToZip( text.getAbsolutePath(), "d/e.txt" );
        zip.closeZipFile();

        Map<String, String> entries = read( zip.getZipFileStream() );
        assertEquals( "{a.txt=bytes, b.txt=buffer, c.txt=stream, text.txt=l1\nl2\n, d/e.txt=l1\nl2\n}", entries.toString() );
        assertEquals( entries, read( new ByteArrayInputStream( zip.getZipFileContent() ) ) );
        assertEquals( zipName, zip.getZipFile().getAbsolutePath() );
    }

    @Test
    public void startsAFreshFileAndFailsWithoutEntries() throws IOException {
        File existing = folder.newFile( "old.zip" );
        ZipPackagerUtil zip = new ZipPackagerUtil( existing.getAbsolutePath() );
        zip.addEntryFromBuffer( "new".getBytes(), "n.txt" );
        // Read without calling closeZipFile, and only the new entry is present, so the empty
        // old.zip was overwritten.
        assertEquals( "{n.txt=new}", read( zip.getZipFileStream() ).toString() );

        ZipPackagerUtil empty = new ZipPackagerUtil( new File( folder.getRoot(), "none.zip" ).getAbsolutePath() );
        try {
            empty.getZipFile();
            fail( "no entry was added" );
        } catch (IOException e) {
        }
        try {
            empty.getZipFileContent();
            fail( "no entry was added" );
        } catch (IOException e) {
        }
        // Neither failed call created the file.
        assertFalse( new File( folder.getRoot(), "none.zip" ).exists() );
    }
}
