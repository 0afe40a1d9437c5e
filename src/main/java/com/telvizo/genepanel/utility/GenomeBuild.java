/*
 * CHROMOSOMES and LENGTHS are parallel arrays: the index of a name in one gives its length in the
 * other, so both must keep the same size and order.
 */
package com.telvizo.genepanel.utility;

/**
 * Chromosomes of the human build hg19 (GRCh37) and their lengths.
 */
public class GenomeBuild {

	private static final String[] CHROMOSOMES = { "chr1", "chr2", "chr3", "chr4", "chr5", "chr6", "chr7", "chr8", "chr9",
			"chr10", "chr11", "chr12", "chr13", "chr14", "chr15", "chr16", "chr17", "chr18", "chr19", "chr20", "chr21",
			"chr22", "chrX", "chrY", "chrM" };

	private static final int[] LENGTHS = { 249250621, 243199373, 198022430, 191154276, 180915260, 171115067, 159138663,
			146364022, 141213431, 135534747, 135006516, 133851895, 115169878, 107349540, 102531392, 90354753, 81195210,
			78077248, 59128983, 63025520, 48129895, 51304566, 155270560, 59373566, 16571 };

	public static String[] getAllChromosomes() {
		// Returns a copy, so callers cannot change the table.
		return CHROMOSOMES.clone();
	}

	public static int getChrMinStart(String chrName) {
		// Every chromosome starts at position 1; the name is not checked.
		return 1;
	}

	/**
	 * The chromosome's length, or 0 for a name not in the build.
	 */
	public static int getChrMaxStop(String chrName) {
		// Example: "chr2" is at index 1 and gives 243199373. Matching is case-sensitive, so "Chr2"
		// gives 0.
		for (int i = 0; i < CHROMOSOMES.length; i++) {
			if (CHROMOSOMES[i].equals(chrName)) {
				return LENGTHS[i];
			}
		}
		return 0;
	}
}
