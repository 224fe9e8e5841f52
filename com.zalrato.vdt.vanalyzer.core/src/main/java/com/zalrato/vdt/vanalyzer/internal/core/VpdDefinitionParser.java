/*
 * Reads a comma-separated counter definition file (Probe_V62.csv, Probe_V63.csv) into three maps:
 * counter id to name (plus group id to module name), module name keyed by the list of its
 * counters' names, and counter id to description. Columns: module, counter name, two unused,
 * counter id in hex with a 0x prefix, description. Lines starting with // and empty lines are
 * skipped; a quoted description may hold commas.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

public class VpdDefinitionParser {

	/**
	 * Read once when the class loads; Boolean.valueOf gives false for a null option, so the
	 * failure message below stays off unless the debug option is set to true.
	 */
	private final static boolean	DEBUG	= Boolean
													.valueOf(
															Platform
																	.getDebugOption("com.zalrato.vdt.vanalyzer.core/debug/parseDefinitions"))
													.booleanValue();

	/**
	 * Indexes into the comma-split line; columns 2 and 3 are never read.
	 */
	private final static int		COUNTER_NAME_INDEX				= 1;
	private final static int		GLOBAL_COUNTER_ID_INDEX			= 4;
	private final static int		DESCRIPTION_INDEX				= 5;
	private final static int		SELECT_MODULE_INDEX				= 0;

	HashMap<Integer, String>		fCounterIdNameMap				= new HashMap<Integer, String>();
	/**
	 * The LinkedHashMap keeps modules in the order they first appear in the file. All three maps
	 * are handed out as they are by the getters, not copied.
	 */
	HashMap<List<String>, String>	fGroupCountersMap				= new LinkedHashMap<List<String>, String>();
	HashMap<Integer, String>		fCounterIdDescMap				= new HashMap<Integer, String>();

	public VpdDefinitionParser() {

	}

	/* Parse the counter definitions file */
	public boolean parseDefinition(File file) throws IOException {

		// Each call starts from empty maps, so parsing a second file replaces the first file's
		// data instead of merging with it.
		fCounterIdNameMap.clear();
		fGroupCountersMap.clear();
		fCounterIdDescMap.clear();

		BufferedReader bufReader = new BufferedReader(new FileReader(file));
		String fileLine = null;
		List<String> counters = new ArrayList<String>();
		try {
			while ((fileLine = bufReader.readLine()) != null) {
				if (fileLine.startsWith("//") || fileLine.trim().equals(""))
					continue;
				String quotedString = "";
				// Everything from the first quote to the last is cut out before splitting, so its
				// commas cannot split the line. For example, FE,Draws,,,0x330001,"a, b" becomes
				// FE,Draws,,,0x330001, and the description becomes a, b.
				if (fileLine.contains("\"")) {
					quotedString = fileLine.substring(fileLine.indexOf('\"'),
							fileLine.lastIndexOf('\"') + 1);
					fileLine = fileLine.replace(quotedString, "");
					quotedString = quotedString.substring(1, quotedString.length() - 1);
				}
				String[] countersEntries = fileLine.split(",");
				// A line with fewer than five columns has no counter id and is skipped.
				if (countersEntries.length <= GLOBAL_COUNTER_ID_INDEX)
					continue;

				String counterShowingName = countersEntries[COUNTER_NAME_INDEX].trim();
				// The first two characters, the 0x prefix, are dropped and the rest is read as
				// hex. Reading it as a long first lets ids up to 0xFFFFFFFF fit before the cast.
				// Bad hex throws, and the catch below turns that into false.
				int counterId = (int) Long.parseLong(countersEntries[GLOBAL_COUNTER_ID_INDEX].trim().substring(2), 16);
				String counterGroupName = countersEntries[SELECT_MODULE_INDEX].trim();
				// The upper 16 bits give the group: 0x330001 gives 0x330000.
				int groupId = counterId & 0xFFFF0000;
				String description = !quotedString.isEmpty() ? quotedString
						: (countersEntries.length > DESCRIPTION_INDEX ? countersEntries[DESCRIPTION_INDEX].trim() : counterShowingName);

				// The first line of a module creates its name list. Later lines find that list
				// again by scanning the entries for the module name.
				if (!fGroupCountersMap.values().contains(counterGroupName)) {
					counters = new ArrayList<String>();
					fGroupCountersMap.put(counters, counterGroupName);
				} else {
					for (Map.Entry<List<String>, String> entry : fGroupCountersMap.entrySet()) {
						if (entry.getValue().equals(counterGroupName)) {
							counters = entry.getKey();
							break;
						}
					}
				}
				// Only the first module name seen for a group id is kept.
				if (fCounterIdNameMap.get(groupId) == null) {
					fCounterIdNameMap.put(groupId, counterGroupName);
				}
				// A line whose low 16 bits are zero only names its group. It adds no description
				// and no list entry.
				if (counterId != groupId) {
					fCounterIdNameMap.put(counterId, counterShowingName);
					fCounterIdDescMap.put(counterId, description);
					counters.add(counterShowingName);
				}
			}
		} catch (RuntimeException e) {
			if (DEBUG)
				System.err.println(String.format("parse vpd definition file %s failed", file));
			return false;
		} finally {
			bufReader.close();
		}
		return true;
	}

	public Map getCounterIdNameMap() {
		return fCounterIdNameMap;
	}

	public Map getGroupCountersMap() {
		return fGroupCountersMap;
	}

	public Map getCounterIdDescMap() {
		return fCounterIdDescMap;
	}
}
