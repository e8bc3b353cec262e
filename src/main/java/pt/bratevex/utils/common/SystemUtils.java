/*
 * Turns exception stack traces into HTML fragments, prepares a temporary directory path, and finds
 * which stack frame called into the query layer. The methods are static and share no state. Each
 * works only from its arguments, a system property or the current thread's stack.
 */
package pt.bratevex.utils.common;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

public class SystemUtils {

	public static String getStackTraceHTML(Throwable exception) {
		
		String stackTrace = ExceptionUtils.getStackTrace( exception );
		
		// When the trace text contains the marker "Stacktrace:", everything before it is dropped;
		// otherwise the whole trace is kept. The text is HTML-escaped before wrapping, so
		// characters such as < in exception messages cannot break the markup.
		int start = stackTrace.indexOf( "Stacktrace:" );
		if (start != -1) {
			stackTrace = stackTrace.substring( start );
		}
		return "<pre><code class=\"java\">"+ StringEscapeUtils.escapeHtml( stackTrace ) +"</code></pre>";
	}

	public static StringBuffer getStackTraceListHTML(StackTraceElement[] stackTraceElements) {

		// The buffer is returned rather than a String so callers can keep appending. Null frames
		// are skipped, and each other frame yields one line as class (method:line).
		StringBuffer buffer = new StringBuffer( "<div class=\"marginleft40\">" );

		for (StackTraceElement element : stackTraceElements) {
			if (element != null) {
				buffer
				  .append( "<i>" )
				  .append( element.getClassName() )
				  .append( "</i> (<span class=\"underline\">" )
				  .append( element.getMethodName() )
				  .append( ":" )
				  .append( element.getLineNumber() )
				  .append( "</span>)<br />" );						
			}
		}
		
		buffer.append( "</div>" );
		
		return buffer;
	}

    /**gets an OS recognisable file path and creates it if it does not exist. If none is given, assume default os temp dir
     * @param tempDir a temp dir
     * @return a temp dir
     * @throws IOException
     */
    public static String getTempDir(String tempDir) throws IOException {
        
        // A null or empty argument falls back to the JVM's java.io.tmpdir property.
        if (tempDir==null || tempDir.length()==0){
            tempDir=System.getProperty("java.io.tmpdir");
        }
        
        // Separators are rewritten to the platform's own: on a '/' system backslashes become
        // slashes, elsewhere slashes become backslashes. One separator is then appended if
        // missing, so "C:/tmp" on Windows becomes "C:\tmp\".
        tempDir= File.separatorChar == '/' ? tempDir.replaceAll("\\\\", "/"):tempDir.replaceAll("/", "\\\\");
        tempDir= tempDir.charAt(tempDir.length()-1)==File.separatorChar ? tempDir : tempDir+File.separator;
        
        File dir = new File(tempDir);
        // Only a missing directory is created; mkdirs also creates parent directories, and a false
        // result is turned into an IOException.
        if (!dir.exists())
        {
            if ( !dir.mkdirs() )
                throw new IOException( "Error creating temprary directory [" + tempDir + "]" );
        }            
        
        return tempDir;
    }
    
    /**
     * Returns the entity who is running the query (class name) and line of code
     * @return
     */
	public static String getWhoIsRunningSQL() {
    	String entity = "";

        // Frames run from innermost to outermost, so the loop meets the query-layer frames before
        // their caller.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean             breakNext           = false;

        for (StackTraceElement element : stackTrace) {
            // Both the frame text and each prefix are lowercased, so matching ignores case;
            // "_$$_jvst" is matched anywhere in the frame rather than as a prefix.
            boolean entityIsNext = element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.Query.asList".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.Query.singleValue".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.Query.count".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.Query.processList".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.AbstractDataSet.delete(".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.AbstractDataSet.update(".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.AbstractDataSet.insert(".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("org.hibernate.impl.SQLQueryImpl.list(".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("org.hibernate.impl.QueryImpl.list(".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("org.hibernate.impl.QueryImpl.executeUpdate(".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.dataset.HibernateDataSet.get(".toLowerCase()) ||
                element.toString().toLowerCase().contains("_$$_jvst".toLowerCase()) ||
                element.toString().toLowerCase().startsWith("pt.bratevex.dif.model.jdbc.DIFDBPreparedStatementProxy".toLowerCase());

            // After a query-layer frame is seen, the first following frame outside that set is the
            // caller. For example, Query.asList followed by MyService.load(MyService.java:42)
            // gives "(MyService.load(MyService.java:42))". A frame containing ".entities"
            // (case-sensitive) is returned at once, and if neither case occurs the result stays
            // empty.
            if (breakNext && !entityIsNext) {
                entity = "(" + element.toString() + ")";
                break;
            } else if (element.toString().contains(".entities")) {
                entity = "(" + element.toString() + ")";
                break;
            } else if (entityIsNext) {
                breakNext = true;
            }
        }
		
		return entity;
	}
}
