/*
 * Fetches a syndication feed from a URL with ROME, wraps each entry as a FeedEntry and keeps the
 * list cached until the refresh interval in seconds has elapsed. getEntries is the only method
 * that loads the feed, and it shares the cache and the last-load time between calls.
 */
package pt.bratevex.utils.feeds;

import com.sun.syndication.feed.synd.SyndEntry;
import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.SyndFeedInput;
import com.sun.syndication.io.XmlReader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RSSFeedFactory {

	private List<FeedEntry>	feedEntriesCache 	= null;	
	private String 			feedUrl 			= null;
	/**
	 * When null, every call to getEntries reloads the feed, as with the one-argument constructor.
	 */
	private Integer 		refreshInterval 	= null;
	private Long 			timeLastExecution	= null;
	
	public RSSFeedFactory(String feedUrl) {
		this.feedUrl = feedUrl;
	}
	

	public RSSFeedFactory(String feedUrl, Integer refreshInterval) {
		super();
		this.refreshInterval = refreshInterval;
		this.feedUrl = feedUrl;
	}

	
	/**
	 * With an interval of 60 and a last load at time t, the feed is reloaded once the current time
	 * reaches t + 60000 ms.
	 */
	public List<FeedEntry> getEntries() {	

		// Reload the feed when there is no cache or the refresh interval (in seconds) has elapsed
		if (feedEntriesCache == null ||
				this.timeLastExecution == null ||
				this.refreshInterval == null ||
				this.timeLastExecution + this.refreshInterval * 1000 <= System.currentTimeMillis()) {
		
			// The cache and timestamp are reset before fetching, so a failed load keeps an empty
			// or partial list until the interval passes again.
			feedEntriesCache 		= new ArrayList<FeedEntry>();
			this.timeLastExecution 	= System.currentTimeMillis();		
			
		    URL feedUrlConnection;
			try {
				feedUrlConnection = new URL(feedUrl);
			    XmlReader reader = null;
			    try{
			    	URLConnection conn = feedUrlConnection.openConnection();
			    	// Sends a browser-style User-Agent header with the request.
			    	conn.addRequestProperty("User-Agent", "Mozilla/4.76");
			    	reader = new XmlReader(conn);
			    	SyndFeedInput	syndFeedInput	= new SyndFeedInput();
				    SyndFeed 		feed 			= syndFeedInput.build(reader);

				    for (@SuppressWarnings("unchecked")
					Iterator<SyndEntry> i = feed.getEntries().iterator(); i.hasNext();){
				        SyndEntry entry = i.next();  
				        feedEntriesCache.add(new FeedEntry(entry));
				    }
				}
			    catch(Exception e){
			    	e.printStackTrace();
			    }
				finally{
					if (reader != null){
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}	
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}
		// Returns the cached list itself, not a copy.
		return feedEntriesCache;
	}


	public Integer getRefreshInterval() {
		return refreshInterval;
	}


	public void setRefreshInterval(Integer refreshInterval) {
		this.refreshInterval = refreshInterval;
	}
	
	
}
