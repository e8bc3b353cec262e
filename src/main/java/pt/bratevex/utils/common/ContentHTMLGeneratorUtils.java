/*
 * Builds small HTML fragments from data: a table whose header row takes the keys of a map built
 * from the field arguments and whose cells hold each bean's attribute named by the matching value,
 * and a run of bold keys each followed by its value. Cell text and map entries pass through
 * escapeHTML before being appended.
 */
package pt.bratevex.utils.common;

import java.util.List;
import java.util.Map;

public class ContentHTMLGeneratorUtils {

	private static String escapeHTML(Object value) {
		// String.valueOf turns null into the text "null", so a missing value shows as that word
		// instead of throwing.
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each character is mapped once, so existing entities are escaped again: "&lt;"
			// becomes "&amp;lt;". Quotes are escaped too, so the result can also sit inside
			// attribute values.
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}

		return out.toString();
	}

	public static String getSimpleHTMLTable(List<? extends IBeanAttributes> lines, String ... fields) {
		Map<String, String>	columns;
		StringBuilder		b			=	new StringBuilder();

		// Keys become column titles and values the attribute names read from each bean; the header
		// and cell loops walk the same map, so titles and cells line up.
		columns	=	CollectionUtils.toMap(fields);

		b.append("<table class=\"grid\"><tr>\n");

		for (String title : columns.keySet()) {
			b.append("<th>" + title + "</th>");
		}

		b.append("</tr>\n");

		// An empty list yields a table with only the header row.
		for (IBeanAttributes line : lines) {
			b.append("<tr>");

			for (Map.Entry<String, String> column : columns.entrySet()) {
				b.append("<td>" + escapeHTML(line.getAttributeAsString(column.getValue())) + "</td>");
			}

			b.append("</tr>\n");
		}

		b.append("</table>");

		return b.toString();
	}

	public static String transformMapToHTML(Map<String, String> map){
		StringBuffer html = new StringBuffer();
		for(Map.Entry<String, String> entry : map.entrySet()) {
			// The key is followed directly by its value and a line break, with no separator
			// between them.
			html.append("<b>" + escapeHTML(entry.getKey()) + "</b>" + escapeHTML(entry.getValue())+"<br />");
		}
		return html.toString();
	}
}
