/*
 * Reads a comma-separated counter definition file line by line and turns each data row into
 * entries in three maps: counter id to display name (plus group id to module name), module name
 * keyed by the list of its counters' display names, and counter id to description. parseDefinition
 * clears all three maps first, so each call replaces the previous result, and the getters return
 * those same live map objects. Display names come from the name column in parse debug mode and
 * from the alias column otherwise.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.VAnalyzerPlugin;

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

public class BandwidthModelDefinitionParser {

	/**
	 * Comes from an Eclipse debug option; an unset option yields null, which Boolean.valueOf turns
	 * into false, so failure messages are printed only when tracing is switched on.
	 */
	private final static boolean	DEBUG	= Boolean
													.valueOf(
															Platform
																	.getDebugOption("com.zalrato.vdt.vanalyzer.core/debug/parseDefinitions"))
													.booleanValue();

	private static final String		DEFINITIONS_PATH				= "$nl$/definitions/probeStatistics/";
	private static final String		DUMP_TEMPATE_FILE				= "probeStatistics_Dump_Tempate.csv";

	private static final String		DEFINITION_PREFIX				= "probeStatistics_";
	private static final String		DEFINITION_SUFFIX				= ".csv";
	
	private final static String		COUNTER_NAME					= "RptName";
	private final static String		GLOBAL_COUNTER_ID				= "Global Rpt ID";
	private final static String		DESCRIPTION						= "Description";
	private final static String		SELECT_MODULE					= "Module";

	private final static int		COUNTER_NAME_INDEX				= 1;
	private final static int		GLOBAL_COUNTER_ID_INDEX			= 4;
	private final static int		DESCRIPTION_INDEX				= 5;
	private final static int		SELECT_MODULE_INDEX				= 0;
	private final static int		ALIAS_INDEX						= 6;

	HashMap<Integer, String>		fCounterIdNameMap				= new HashMap<Integer, String>();
	/**
	 * Keys are the mutable lists that later rows append names to, and the LinkedHashMap keeps
	 * modules in order of first appearance.
	 */
	HashMap<List<String>, String>	fGroupCountersMap				= new LinkedHashMap<List<String>, String>();
	HashMap<Integer, String>		fCounterIdDescMap				= new HashMap<Integer, String>();

	/* Constructor */
	public BandwidthModelDefinitionParser() {

	}

	/* Parse the bandwidth counter definitions file */
	public boolean parseDefinition(File file) throws IOException {
		
		fCounterIdNameMap.clear();
		fGroupCountersMap.clear();
		fCounterIdDescMap.clear();

		BufferedReader bufReader = new BufferedReader(new FileReader(file));
		String fileLine = null;
		List<String> counters = new ArrayList<String>();
		int theStatIndex = -1;
		try {
			/* Process the counter definitions data */
			while ((fileLine = bufReader.readLine()) != null) {
				/* Skip line comments and empty lines */
				if (!fileLine.startsWith("//") && !fileLine.equals("")) {
					String quotedString = "";
					/* Remove quoted description */
					if (fileLine.contains("\"")) {
						// Everything from the first to the last double quote, quotes included, is
						// cut out before splitting, so commas inside the text don't shift the
						// columns; the cut text becomes the description.
						quotedString = fileLine.substring(
								fileLine.indexOf('\"'),
								fileLine.lastIndexOf('\"') + 1);
						fileLine = fileLine.replace(quotedString, "");
					}

					String[] countersEntries = fileLine.split(",");
					// A line of only commas splits to an empty array and is skipped; a row too
					// short for the columns read below throws and ends parsing with the rows read
					// so far.
					if (countersEntries.length == 0)
						continue;

					String counterShowingName = "";
					if (VAnalyzerPlugin.getDefault().getAnalyzerController()
							.inParseDebugMode()) {
						counterShowingName = countersEntries[COUNTER_NAME_INDEX];
					} else {
						counterShowingName = countersEntries[ALIAS_INDEX];
					}

					// The parsed id gets the high bits 0xF8000000, e.g. "0x12" gives 0xF8000012,
					// and its group id below is 0xF8000000.
					int counterId = 0xF8000000
							| Integer.valueOf(
									countersEntries[GLOBAL_COUNTER_ID_INDEX]
											.substring(2), 16); //Counter id has a 0x prefix, remove it to parse value
					String counterGroupName = countersEntries[SELECT_MODULE_INDEX];
					int groupId = counterId & 0xFFFF0000;
					String description = quotedString != "" ? quotedString
							: countersEntries[DESCRIPTION_INDEX];

					// A new list is started only for a module name not seen yet; otherwise names
					// go into that module's existing list.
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
					// The first module name seen for a group id is kept; a counter whose low 16
					// bits are zero has the same key and overwrites it on the next line.
					if (fCounterIdNameMap.get(groupId) == null) {
						fCounterIdNameMap.put(groupId, counterGroupName);
					}
					fCounterIdNameMap.put(counterId, counterShowingName);
					fCounterIdDescMap.put(counterId, description);
					counters.add(counterShowingName);

				}

			}
		} catch (Exception e) {
			if (DEBUG)
				System.err.println(String.format(
						"parse vpd definition file %s failed", file));
			return false;
		}

		finally {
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
