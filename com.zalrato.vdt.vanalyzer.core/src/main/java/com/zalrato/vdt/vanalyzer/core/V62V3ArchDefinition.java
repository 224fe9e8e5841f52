/*
 * Loads counter ids, names, descriptions and default float values from an arch definition CSV into
 * static maps. The CSV is the path set on the analyzer controller, or the bundled archDefine.csv
 * when none is set. A separate map holds changed values layered over the file values, and
 * getCounterValue prefers a changed value. refresh and getArch build a BandwidthModelArch from
 * these effective values. Getters load lazily, refresh reloads the file, and reset drops all
 * changes before reloading. fArch is cached, so value changes reach it only through refresh or
 * reset.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.V62V3DefinitionParser;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelArch;
import com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth.BandwidthModelFloatCounter;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.eclipse.core.runtime.FileLocator;

/**
 * The Class V62V3ArchDefinition.
 */
public class V62V3ArchDefinition {
	// flag
	static boolean initialized = false;

	/** Hash map to save counter and property name list. */
	final static HashMap<Integer, String> COUNTERS_ID_NAME_MAP = new HashMap<Integer, String>();

	/** Hash map to save counter and property description list. */
	final static HashMap<Integer, String> COUNTERS_ID_DESCRIPTION_MAP = new HashMap<Integer, String>();

	/** Hash map to save system counter value. */
	final static HashMap<Integer, Float> COUNTER_ID_VALUE_MAP = new LinkedHashMap<Integer, Float>();

	/** Hash map to save system counter value change. */
	final static HashMap<Integer, Float> COUNTER_ID_VALUE_DELTA_MAP = new LinkedHashMap<Integer, Float>();

	// definition files path
	public final static String DEFINITIONS_PATH = "/definitions/archDefine.csv";

	/**
	 * Cached arch model. It stays null until getArch or refresh first builds it.
	 */
	static BandwidthModelArch fArch;

	/**
	 * Initial definitions.
	 */
	public static void initialDefinitions() {
		if (!initialized) {
			URL configFileURL = null;
			File definitionFile = null;
			try {
				String defFilePath = VAnalyzerPlugin.getDefault()
						.getAnalyzerController().getfArchDefFile();
				// A null or empty controller path falls back to the bundled definition file. A set
				// path is used as it stands, and a missing file at either location ends the load
				// early.
				if (defFilePath == null || defFilePath.isEmpty()) {
					configFileURL = FileLocator.toFileURL(VAnalyzerPlugin
							.getDefault().getBundle()
							.getEntry(DEFINITIONS_PATH));
					definitionFile = new File(configFileURL.getFile());
					if (!definitionFile.exists())
						return;
				} else {
					definitionFile = new File(defFilePath);
					if (!definitionFile.exists())
						return;
				}
			} catch (IOException e) {
			}

			V62V3DefinitionParser vpdDefinitionParser = new V62V3DefinitionParser();
			try {
				if (vpdDefinitionParser.parseDefinition(definitionFile)) {
					COUNTERS_ID_NAME_MAP.putAll(vpdDefinitionParser
							.getCounterIdNameMap());
					COUNTERS_ID_DESCRIPTION_MAP.putAll(vpdDefinitionParser
							.getCounterIdDescMap());
					COUNTER_ID_VALUE_MAP.putAll(vpdDefinitionParser
							.getCounterIdValueMap());

					COUNTER_ID_VALUE_MAP.putAll(vpdDefinitionParser
							.getCounterIdValueMap());
					// initialized is set only on a successful parse, so a failure makes the next
					// getter try again.
					initialized = true;
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reset the static définition
	 */
	public static void reset(){
		// Clearing the changes first means the arch rebuilt by refresh holds only file values.
		COUNTER_ID_VALUE_DELTA_MAP.clear();

		refresh();
	}

	/**
	 * Refresh the files / definiton
	 */
	public static void refresh(){
		URL configFileURL = null;
		File definitionFile = null;
		try {
			String defFilePath = VAnalyzerPlugin.getDefault()
					.getAnalyzerController().getfArchDefFile();
			if (defFilePath == null || defFilePath.isEmpty()) {
				configFileURL = FileLocator.toFileURL(VAnalyzerPlugin
						.getDefault().getBundle()
						.getEntry(DEFINITIONS_PATH));
				definitionFile = new File(configFileURL.getFile());
				if (!definitionFile.exists())
					return;
			} else {
				definitionFile = new File(defFilePath);
				if (!definitionFile.exists())
					return;
			}
		} catch (IOException e) {
			return;
		}

		// The maps are cleared only after the file parses. A missing file or a failed load
		// returns earlier, which keeps the previous maps and fArch.
		V62V3DefinitionParser vpdDefinitionParser = new V62V3DefinitionParser();
		try {
			if (vpdDefinitionParser.parseDefinition(definitionFile)) {
				COUNTERS_ID_NAME_MAP.clear();
				COUNTERS_ID_DESCRIPTION_MAP.clear();
				COUNTER_ID_VALUE_MAP.clear();
				COUNTERS_ID_NAME_MAP.putAll(vpdDefinitionParser
						.getCounterIdNameMap());
				COUNTERS_ID_DESCRIPTION_MAP.putAll(vpdDefinitionParser
						.getCounterIdDescMap());
				COUNTER_ID_VALUE_MAP.putAll(vpdDefinitionParser
						.getCounterIdValueMap());
				initialized = true;
			} else
				return;
		} catch (IOException e) {
			return;
		}

		//refresh arch
		BandwidthModelFloatCounter[] counters = new BandwidthModelFloatCounter[COUNTER_ID_VALUE_MAP.size()];
		// Each counter uses getCounterValue, so a changed value overrides the file value. For
		// example, file value 2.0 with a change of 3.0 for the same id builds a counter of 3.0.
		int index = 0;
		for (int counterId : COUNTER_ID_VALUE_MAP.keySet()) {
			Float thevalue = getCounterValue(counterId);
				counters[index++] = new BandwidthModelFloatCounter(counterId,
						thevalue);
		}
		// Replaces the cached arch so that later getArch calls return this rebuilt model.
		fArch = new BandwidthModelArch(counters);
	}

	/**
	 * Get counter name by counter Id.
	 * 
	 * @param id
	 *            the counter id
	 * 
	 * @return the counter name by id
	 */
	public static String getCounterName(int id) {
		// check initialized
		if (!initialized)
			initialDefinitions();

		// An unknown id yields the string "error" rather than null.
		String name = COUNTERS_ID_NAME_MAP.get(id);
		if (name == null)
			return "error";
		else {
			return name;
		}

	}

	/**
	 * Sets the counter value by counter id.
	 * 
	 * @param id
	 *            the counter id
	 * @param thevalue
	 *            the counter value
	 * 
	 */
	public static void setCounterValue(int id, float thevalue) {
		// check initialized
		if (!initialized)
			initialDefinitions();

		// An existing change is dropped only when the new value equals the file value. With file
		// value 2.0, setting 3.0 stores a change, and then setting 2.0 removes it. Setting 2.0
		// when no change exists still stores an entry.
		if (COUNTER_ID_VALUE_DELTA_MAP.containsKey(id) &&
				COUNTER_ID_VALUE_MAP.get(id) == thevalue) {
			COUNTER_ID_VALUE_DELTA_MAP.remove(id);
		}else
			COUNTER_ID_VALUE_DELTA_MAP.put(id, thevalue);
		return;
	}

	/**
	 * Gets the counter value by counter id.
	 * 
	 * @param id
	 *            the counter id
	 * 
	 * @return the counter value
	 */
	public static float getCounterValue(int id) {
		// check initialized
		if (!initialized)
			initialDefinitions();
		Float thevalue = null;
		
		// A changed value takes precedence, and the file value is read only when no change is
		// recorded for the id.
		thevalue = COUNTER_ID_VALUE_DELTA_MAP.get(id);
		if (thevalue == null)
			thevalue = getCounterValueInFile(id);
		return thevalue;
	}

	/**
	 * Returns the value loaded from the file and ignores any recorded change.
	 */
	public static float getCounterValueInFile(int id) {
		// check initialized
		if (!initialized)
			initialDefinitions();
		float thevalue = 0;
		
		Float fileValue = COUNTER_ID_VALUE_MAP.get(id);
		if (fileValue != null)
			thevalue = fileValue;
		return thevalue;
	}
	
	public static BandwidthModelArch getArch() {
		// check initialized
		if (!initialized)
			initialDefinitions();
		BandwidthModelFloatCounter[] counters = new BandwidthModelFloatCounter[COUNTER_ID_VALUE_MAP
				.size()];
		int index = 0;

		// The arch is built only once here from the effective values. Later value changes do not
		// reach it until refresh or reset runs.
		if (fArch == null) {
			for (int counterId : COUNTER_ID_VALUE_MAP.keySet()) {
				Float thevalue = getCounterValue(counterId);
					counters[index++] = new BandwidthModelFloatCounter(
							counterId, thevalue);
			}
			fArch = new BandwidthModelArch(counters);
		}
		return fArch;
	}

	/**
	 * Gets the map of changed counter values.
	 * 
	 * @return the counter value change map
	 */
	public static HashMap<Integer, Float> getCounterIdValueDeltaMap() {
		// This is the live static map, so edits made by a caller change the values that
		// getCounterValue returns.
		return COUNTER_ID_VALUE_DELTA_MAP;
	}

	/**
	 * Replaces the changed counter values with the given map.
	 * 
	 * @param list
	 *            the new counter value change map
	 */
	public static void setCounterIdValueDeltaMap(HashMap<Integer, Float> list) {
		// Clearing before copying drops any change absent from the given map. The cached arch is
		// not rebuilt here.
		COUNTER_ID_VALUE_DELTA_MAP.clear();
		COUNTER_ID_VALUE_DELTA_MAP.putAll(list);
	}

}
