package com.ralrerix.web.objects;

/**
 * Stand-in for the Intelligence Server SDK's WebObjectsFactory: each instance holds one
 * session and one object source over the stand-in catalogue (see {@link WebObjectSource}).
 */
public class WebObjectsFactory {

	private final WebIServerSession session = new WebIServerSession();
	private final WebObjectSource objectSource = new WebObjectSource();

	/** Returns a new factory with its own session. */
	public static WebObjectsFactory getInstance() {
		return new WebObjectsFactory();
	}

	public WebIServerSession getIServerSession() {
		return session;
	}

	public WebObjectSource getObjectSource() {
		return objectSource;
	}
}
