package app.layout.penalty;

import app.model.ScoreMap;

import java.util.Comparator;

/**
 * Used to sort <code>Bend</code> objects by their scores, highest first.
 */
final class ScoreComparator implements Comparator {

	private ScoreMap scores;

	ScoreComparator(ScoreMap scores) {
		this.scores = scores;
	}

	public int compare(Object b1, Object b2) {
		Bend bend1 = (Bend) b1;
		Bend bend2 = (Bend) b2;
		int score1 = scores.getInt(Bend.key(bend1));
		int score2 = scores.getInt(Bend.key(bend2));
		// Reversing the operands sorts higher scores first, and equal scores compare as 0.
		return score2 - score1;
	}
}
