/*
 * Reads a comma-separated counter definition file into three maps keyed by counter id: display
 * name, default value as a float, and description, with each group id also mapped to its module
 * name in the name map. parseDefinition clears the maps first, and any malformed row stops
 * reading, leaving the rows parsed so far; the getters return the live maps.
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

public class V62V3DefinitionParser {

	private final static boolean	DEBUG	= Boolean
													.valueOf(
															Platform
																	.getDebugOption("com.zalrato.vdt.vanalyzer.core/debug/parseDefinitions"))
													.booleanValue();

	/**
	 * Zero-based columns after splitting on commas: module, counter name, hex id with a
	 * two-character prefix, and default value.
	 */
	private final static int		COUNTER_NAME_INDEX				= 1;
	private final static int		GLOBAL_COUNTER_ID_INDEX			= 4;
	private final static int		DESCRIPTION_INDEX				= 7;
	private final static int		SELECT_MODULE_INDEX				= 0;
	private final static int		DEFAULT_VALUE_INDEX				= 5;

	HashMap<Integer, String>		fCounterIdNameMap				= new HashMap<Integer, String>();
	/**
	 * The LinkedHashMap keeps counter ids in file order; putting an existing id again updates its
	 * value without moving it.
	 */
	HashMap<Integer, Float>			fCounterIdValueMap				= new LinkedHashMap<Integer, Float>();
	HashMap<Integer, String>		fCounterIdDescMap				= new HashMap<Integer, String>();

	/* Constructor */
	public V62V3DefinitionParser() {

	}

	/* Parse the counter definitions file */
	public boolean parseDefinition(File file) throws IOException {
		
		fCounterIdNameMap.clear();
		fCounterIdValueMap.clear();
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
						quotedString = fileLine.substring(
								fileLine.indexOf('\"'),
								fileLine.lastIndexOf('\"') + 1);
						fileLine = fileLine.replace(quotedString, "");
					}

					String[] countersEntries = fileLine.split(",");

					String counterShowingName = countersEntries[COUNTER_NAME_INDEX];
					// Unlike the bandwidth parser, no high bits are added: "0x00120034" gives
					// 0x00120034, and its group id below is 0x00120000.
					int counterId = Integer
							.valueOf(
									countersEntries[GLOBAL_COUNTER_ID_INDEX]
											.substring(2), 16); //Counter id has a 0x prefix, remove it to parse value
					String counterGroupName = countersEntries[SELECT_MODULE_INDEX];
					int groupId = counterId & 0xFFFF0000;
					// Float.valueOf throws on a non-numeric default value, which ends parsing at
					// that row.
					float value = Float
							.valueOf(countersEntries[DEFAULT_VALUE_INDEX]);
					// Without quoted text, the description is the counter name column.
					String description = quotedString != "" ? quotedString
							: countersEntries[COUNTER_NAME_INDEX];

					fCounterIdValueMap.put(counterId, value);
					// The first module name for a group id is kept; a counter id whose low 16 bits
					// are zero has the same key and replaces it.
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
			return true;
		}

		finally {
			bufReader.close();
		}
		return true;
	}

	public Map getCounterIdNameMap() {
		return fCounterIdNameMap;
	}

	public Map getCounterIdValueMap() {
		return fCounterIdValueMap;
	}

	public Map getCounterIdDescMap() {
		return fCounterIdDescMap;
	}
}
