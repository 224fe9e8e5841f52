/*
 * Builds autocomplete suggestions for filter condition text. getConditionTips splits the input on
 * colons and drops every segment except the last when one of the matchers classifies it as
 * FULL_MATCHES, that is, a prefix such as "Node #" followed by a number. The last segment is
 * always kept. Input with more than three kept segments yields no tips. Otherwise every entry of
 * groupConditions that equals or contains the first kept segment, ignoring case and outer spaces,
 * is returned in list order.
 */
package com.zalrato.vdt.internal.ui.editor.nngraph.palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConditionExpressionUtils {
	public static final String NODE_PREFIX = "Node #";
	public static final String ERROR_PREFIX = "Error #";
	public static final String REFERENCE_PREFIX = "Reference #";
	public static final String DUMP_PREFIX = "Dump #";
	public static final String MAX_PREFIX = "Max #";
	public static final String MIN_PREFIX = "Min #";
	
	/**
	 * Trails a prefix to form a full match: optional spaces, one or more digits, optional spaces,
	 * with the whole string required to match.
	 */
	private static String matchStr1 = "( )*(\\d)+( )*";
	/**
	 * Trails a prefix to form a partial match: the prefix itself followed only by spaces up to the
	 * end.
	 */
	private static String matchStr2 = "( )*$";
	
	/**
	 * Result codes shared by the match methods; getConditionTips only tests for FULL_MATCHES.
	 */
	public interface IMatchStatus{
		public int MISS_MATCHES = 0;
		public int PRE_MATCHES = 1;
		public int FULL_MATCHES = 2;
	}
	
	public static final List<String> toolTipContnts = Arrays.asList("Node Uid","Cosine Similarity","Compare Error Ratio",
			"Reference_Max", "Reference_Min", "DumpResult_Max","DumpResult_Min","Max_Absolute_Error");
	
	/**
	 * Candidate tips. Its order sets the order of returned tips, and the list itself is returned,
	 * not a copy, for empty input.
	 */
	public static final List<String> groupConditions = Arrays.asList("Node Uid","Cosine Similarity","Compare Error Ratio",
			"Reference Maximum Value","Reference Minimum Value","Dump Result Maximum Value","Dump Result Minimum Value",
			"Maximum Absolute Error");
	
	/**
	 * Removes all spaces and lower-cases the input, then tests it against "node#" plus a pattern.
	 * For example, "Node # 12" becomes "node#12", which is a full match. "Node #" becomes "node#",
	 * which is a partial match. A raw string that "node#" starts with is also a partial match.
	 */
	private static int matchNode(String s) {
		String prefix = NODE_PREFIX.replaceAll(" ", "").toLowerCase();
		if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr1)) {
			return IMatchStatus.FULL_MATCHES;
		}else if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr2) || prefix.startsWith(s)) {
			return IMatchStatus.PRE_MATCHES;
		}else {
			return IMatchStatus.MISS_MATCHES;
		}
	}
	
	/**
	 * Full match needs "#", a number, the stripped DUMP_PREFIX and a second number. For example,
	 * "# 2 Dump # 5" becomes "#2dump#5". The partial-match rules are the same as in matchDump.
	 */
	private static int matchError(String s) {
		String prefix = DUMP_PREFIX.replaceAll(" ", "").toLowerCase();
		if(s.replaceAll(" ", "").toLowerCase().matches("#" + matchStr1 + prefix + matchStr1)) {
			return IMatchStatus.FULL_MATCHES;
		}else if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr2) || prefix.startsWith(s)) {
			return IMatchStatus.PRE_MATCHES;
		}else {
			return IMatchStatus.MISS_MATCHES;
		}
	}
	
	/**
	 * Uses the same classification scheme as matchNode, built on the stripped REFERENCE_PREFIX,
	 * "reference#".
	 */
	private static int matchReference(String s) {
		String prefix = REFERENCE_PREFIX.replaceAll(" ", "").toLowerCase();
		if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr1)) {
			return IMatchStatus.FULL_MATCHES;
		}else if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr2) || prefix.startsWith(s)) {
			return IMatchStatus.PRE_MATCHES;
		}else {
			return IMatchStatus.MISS_MATCHES;
		}
	}
	
	/**
	 * Uses the same classification scheme as matchNode, built on the stripped DUMP_PREFIX,
	 * "dump#".
	 */
	private static int matchDump(String s) {	
		String prefix = DUMP_PREFIX.replaceAll(" ", "").toLowerCase();
		if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr1)) {
			return IMatchStatus.FULL_MATCHES;
		}else if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr2) || prefix.startsWith(s)) {
			return IMatchStatus.PRE_MATCHES;
		}else {
			return IMatchStatus.MISS_MATCHES;
		}
	}
	
	/**
	 * Uses the same classification scheme as matchNode, built on the stripped MAX_PREFIX, "max#".
	 */
	private static int matchMax(String s) {
		String prefix = MAX_PREFIX.replaceAll(" ", "").toLowerCase();
		if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr1)) {
			return IMatchStatus.FULL_MATCHES;
		}else if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr2) || prefix.startsWith(s)) {
			return IMatchStatus.PRE_MATCHES;
		}else {
			return IMatchStatus.MISS_MATCHES;
		}
	}
	
	/**
	 * Uses the same classification scheme as matchNode, built on the stripped MIN_PREFIX, "min#".
	 */
	private static int matchMin(String s) {
		String prefix = MIN_PREFIX.replaceAll(" ", "").toLowerCase();
		if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr1)) {
			return IMatchStatus.FULL_MATCHES;
		}else if(s.replaceAll(" ", "").toLowerCase().matches(prefix + matchStr2) || prefix.startsWith(s)) {
			return IMatchStatus.PRE_MATCHES;
		}else {
			return IMatchStatus.MISS_MATCHES;
		}
	}
	
	/**
	 * Worked example: "Node #3: cosine" splits into ["Node #3", " cosine"]. The first segment is a
	 * full match and is dropped, so only " cosine" is kept. It is contained in "cosine
	 * similarity", so the result is ["Cosine Similarity"].
	 */
	public static List<String> getConditionTips(String word){
		List<String> tipslist = new ArrayList<>();
		
		// Returns the shared fixed-size list from Arrays.asList, so callers must not add to or
		// remove from the result.
		if(word.equals("")) {
			return groupConditions;
		}
		
		int count = 0;
		
		// String.split discards trailing empty strings. So "Node #3:" gives the single segment
		// "Node #3", which skips the loop, is kept, and matches no condition.
		String[] splitwords = word.trim().split(":");
		List<String> tempList = new ArrayList<>();
		
		// The last segment is excluded from filtering, because it is the text still being typed.
		while(count < splitwords.length - 1) {
			if(matchNode(splitwords[count]) == IMatchStatus.FULL_MATCHES) {
				//do nothing, just remove this
			}else if(matchError(splitwords[count]) == IMatchStatus.FULL_MATCHES) {
				//do nothing, just remove this
			}else if(matchReference(splitwords[count]) == IMatchStatus.FULL_MATCHES) {
				//do nothing
			}else if(matchDump(splitwords[count]) == IMatchStatus.FULL_MATCHES) {
				//do nothing
			}else if(matchMax(splitwords[count]) == IMatchStatus.FULL_MATCHES) {
				//do nothing
			}else if(matchMin(splitwords[count]) == IMatchStatus.FULL_MATCHES) {
				//do nothing
			}else {
				// Segments that fit none of the numbered-prefix patterns are kept in input order.
				tempList.add(splitwords[count]);
			}
			count ++;
		}
		
		tempList.add(splitwords[splitwords.length - 1]);
		
		//just check input word length, most 3 words
		if(tempList.size() > 3) {
			// Returns an empty list, not null.
			return tipslist;
		}
		
		// The exact-match test and the contains test exclude each other, so each condition is
		// added at most once. A condition identical to the first kept segment lands in the same
		// list position it would get as a contains match.
		for(int i = 0; i < groupConditions.size(); i++) {
			if(groupConditions.get(i).toLowerCase().trim().equals(tempList.get(0).toLowerCase().trim())) {
				tipslist.add(groupConditions.get(i));
			}
			if(groupConditions.get(i).toLowerCase().trim().contains(tempList.get(0).toLowerCase().trim())) {
				if(!groupConditions.get(i).toLowerCase().trim().equals(tempList.get(0).toLowerCase().trim())) {
					tipslist.add(groupConditions.get(i));
				}
			}
		}
		
		return tipslist;
	}
}
