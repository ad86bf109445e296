/*
 * An Item that is also an AdContainer and keeps baseAd cast to AbstractAdItem; any other BaseAd
 * type throws ClassCastException in the constructor.
 */
package app.tracking;

public final class RemoteItem extends Item implements AdContainer {
	private final AbstractAdItem source;

	public RemoteItem(SessionConfig sessionConfig, BaseAd baseAd, long startTime, int index) {
		super(sessionConfig, baseAd, startTime, index);
		Checks.checkNotNullParameter(sessionConfig, StringDecoder.decode(""));
		Checks.checkNotNullParameter(baseAd, StringDecoder.decode(""));
		this.source = (AbstractAdItem) baseAd;
	}
}
