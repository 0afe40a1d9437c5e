package savant.util;

/**
 * Stand-in for the Savant browser's bookmark: a reference (chromosome), a range and an
 * annotation.
 */
public class Bookmark {

	private final String reference;

	private final Range range;

	private final String annotation;

	public Bookmark(String reference, Range range, String annotation) {
		this.reference = reference;
		this.range = range;
		this.annotation = annotation;
	}

	public String getReference() {
		return reference;
	}

	public Range getRange() {
		return range;
	}

	public String getAnnotation() {
		return annotation;
	}
}
