package savant.selection;

/**
 * Stand-in for the bookmark manager base class of the Savant browser, the host program that
 * BookmarkManager serves. It holds only the shared instance.
 */
public abstract class AbstractBookmarkManager {

	protected static AbstractBookmarkManager instance;
}
