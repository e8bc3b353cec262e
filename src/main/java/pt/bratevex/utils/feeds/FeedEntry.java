package pt.bratevex.utils.feeds;

import com.sun.syndication.feed.synd.SyndEntry;

/**
 * 
 * Represents a an entry in a RSS feed
 *
 */
public class FeedEntry {

	private String link;
	private String title;
	
	
	public FeedEntry(SyndEntry entry) {
		super();
		this.title 	= entry.getTitle();
		this.link 	= entry.getLink();		
	}
	
	
	public String getLink() {
		return link;
	}
	public String getTitle() {
		return title;
	}
	
	
}
