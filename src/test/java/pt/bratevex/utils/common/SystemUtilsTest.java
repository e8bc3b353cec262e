/*
 * Checks HTML built by ContentHTMLGeneratorUtils and SystemUtils from beans, maps, exceptions and
 * stack traces, with HTML characters escaped. It also checks that a temp directory path gets
 * created and what the SQL caller lookup returns here. The TemporaryFolder rule gives each test a
 * fresh directory that is removed afterwards.
 */
package pt.bratevex.utils.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SystemUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesHtml() {
        // Columns are given as label/property pairs; cell text is escaped, and a bean with null
        // fields prints "null" in each cell.
        assertEquals( "<table class=\"grid\"><tr>\n<th>Code</th><th>Amount</th></tr>\n"
                + "<tr><td>&lt;b&gt;&amp;</td><td>5</td></tr>\n<tr><td>null</td><td>null</td></tr>\n</table>",
                ContentHTMLGeneratorUtils.getSimpleHTMLTable( Arrays.asList( new Item( "<b>&", 5L ), new Item() ),
                        "Code", "code", "Amount", "amount" ) );

        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put( "a", "\"1\"" );
        map.put( "b'", null );
        // Keys and values are escaped (quote to &quot;, apostrophe to &#39;) and a null value
        // prints "null"; LinkedHashMap fixes the key order.
        assertEquals( "<b>a</b>&quot;1&quot;<br /><b>b&#39;</b>null<br />", ContentHTMLGeneratorUtils.transformMapToHTML( map ) );

        String trace = SystemUtils.getStackTraceHTML( new IllegalStateException( "boom" ) );
        assertTrue( trace.startsWith( "<pre><code class=\"java\">java.lang.IllegalStateException: boom" ) );
        assertTrue( trace.endsWith( "</code></pre>" ) );
        assertTrue( SystemUtils.getStackTraceHTML( new Exception( "<b>x</b>" ) ).contains( "java.lang.Exception: &lt;b&gt;x&lt;/b&gt;" ) );
        // When the message contains "Stacktrace:", output starts at that marker and the text
        // before it is dropped.
        assertTrue( SystemUtils.getStackTraceHTML( new Exception( "x Stacktrace: y" ) ).startsWith( "<pre><code class=\"java\">Stacktrace: y" ) );
        // The null element is skipped; each frame shows its class in italics and then method:line.
        assertEquals( "<div class=\"marginleft40\"><i>a.B</i> (<span class=\"underline\">run:7</span>)<br /></div>",
                SystemUtils.getStackTraceListHTML( new StackTraceElement[] { new StackTraceElement( "a.B", "run", "B.java", 7 ), null } ).toString() );
    }

    @Test
    public void findsTempDirAndCaller() throws Exception {
        String path = folder.getRoot().getAbsolutePath() + "/a/b";
        // The missing a/b directories are created and the returned path ends with the separator.
        assertEquals( path + File.separator, SystemUtils.getTempDir( path ) );
        assertTrue( new File( path ).isDirectory() );
        String defaultDir = SystemUtils.getTempDir( null );
        assertTrue( defaultDir.endsWith( File.separator ) && new File( defaultDir ).isDirectory() );
        // Expected to be empty when called from this test.
        assertEquals( "", SystemUtils.getWhoIsRunningSQL() );
    }
}
