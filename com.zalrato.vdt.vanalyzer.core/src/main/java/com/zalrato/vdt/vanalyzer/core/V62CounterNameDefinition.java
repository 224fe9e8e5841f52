/*
 * Loads counter ids, names, descriptions and counter groups from the bundled Probe_V62.csv into
 * three static maps and answers lookups from them. Every public getter calls initialDefinitions
 * first, so callers never need to load explicitly. The load parses the file with
 * VpdDefinitionParser and then adds two time counters, which both belong to an "Overall" group.
 * All state is static and shared by every caller.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.VpdDefinitionParser;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;

/**
 *  Counters and properties naming definition class.
 *  Load from definition file ("Probe_V62.csv" at present). 
 *
 */
public class V62CounterNameDefinition {

	// flag
	static boolean initialized = false;
	
	/** Hash map to save counter and property name list. */
	final static HashMap<Integer, String> COUNTERS_ID_NAME_MAP = new HashMap<Integer, String>();
	
	/** Hash map to save counter and property description list. */
	final static HashMap<Integer, String> COUNTERS_ID_DESCRIPTION_MAP = new HashMap<Integer, String>();
	
	/** Hash map to save counter group name list. */
	final static HashMap<List<String>, String> GROUP_COUNTERS_MAP = new LinkedHashMap<List<String>, String>();
	
	// definition files path
	final static String DEFINITIONS_PATH = "/definitions/Probe_V62.csv";
	
	
	/**
	 * Load and parser definition file.
	 */
	public static void initialDefinitions() {
		// The guard makes the load run once, but initialized becomes true only after a successful
		// parse. After a failed parse it stays false, so every getter retries the load on its next
		// call.
		if (!initialized) {
			URL configFileURL = null;			
			File definitionFile;
			try {
				// FileLocator.toFileURL turns the bundle entry into a local file URL so it can be
				// opened as a File. When that file does not exist the method returns early, the
				// maps stay empty and initialized stays false.
				configFileURL = FileLocator.toFileURL(VAnalyzerPlugin.getDefault()
						.getBundle().getEntry(DEFINITIONS_PATH));
				definitionFile = new File(configFileURL.getFile());
				if (!definitionFile.exists())
					return;				
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (configFileURL == null)
				return;
			
			VpdDefinitionParser vpdDefinitionParser = new VpdDefinitionParser();
			try {
				if (vpdDefinitionParser.parseDefinition(new File(configFileURL.getFile()))) {
					COUNTERS_ID_NAME_MAP.putAll(vpdDefinitionParser.getCounterIdNameMap());
					COUNTERS_ID_DESCRIPTION_MAP.putAll(vpdDefinitionParser.getCounterIdDescMap());
					GROUP_COUNTERS_MAP.putAll(vpdDefinitionParser.getGroupCountersMap());
					
					initialized = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// add ID:VPC_ELAPSETIME
			COUNTERS_ID_NAME_MAP.put(VpdConstants.VPC_ELAPSETIME, "Elapse time (microsec)");
			
			// add ID:VPC_CPUTIME
			COUNTERS_ID_NAME_MAP.put(VpdConstants.VPC_CPUTIME, "Driver time (microsec)");
			
			// group counter add elapse and cpu time
			List<String> groupList = new ArrayList<String>();
			// These two time entries are added even when parsing returned false, as long as the
			// file was found. A retry replaces them rather than duplicating them, because the ids
			// and an equal list are the same keys.
			groupList.add("Elapse time (microsec)");
			groupList.add("Driver time (microsec)");						
			GROUP_COUNTERS_MAP.put(groupList, "Overall");
		}
		
		return;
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
	 * Get counter Id by counter name.
	 *
	 * @param name
	 *            the counter name
	 *
	 * @return the counter id
	 */
	public static Integer getCounterId(String name) {
		// check initialized
		if (!initialized)
			initialDefinitions();

		// This reverse lookup scans every entry and returns the first key whose name matches, in
		// HashMap iteration order. It returns null when no counter has that name.
		Integer index = null;
		if (COUNTERS_ID_NAME_MAP.containsValue(name)) {
			for (Integer key : COUNTERS_ID_NAME_MAP.keySet()) {
				if (COUNTERS_ID_NAME_MAP.get(key).equals(name)) {
					index = key;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Gets the counter description by counter id.
	 *
	 * @param id
	 *            the counter id
	 *
	 * @return the counter description
	 */
	public static String getCounterDescription(int id) {
		// check initialized
		if (!initialized)
			initialDefinitions();
		
		return COUNTERS_ID_DESCRIPTION_MAP.get(id);
	}
	
	
	/**
	 * Gets the counter group name that input counter belong to.
	 *
	 * @param name
	 *            the counter name
	 *
	 * @return the counter group name
	 */
	public static String getCounterGroupName(String name) {
		// check initialized
		if (!initialized)
			initialDefinitions();
		
		 for (List<String> list : GROUP_COUNTERS_MAP.keySet()) {
			 for (int i = 0; i < list.size(); i++) {
				 // The match ignores case and surrounding spaces, so " elapse TIME (microsec) "
				 // returns "Overall". The first matching group in the map's insertion order wins,
				 // and the method returns null when no group lists the name.
				 if (list.get(i).toLowerCase().trim().
						equals(name.toLowerCase().trim())) {
					 return GROUP_COUNTERS_MAP.get(list);
				 }
			 }
		 }
		 
		 return null;
	}

	/**
	 * Gets the group counter map.
	 *
	 * @return the group counter map
	 */
	public static HashMap<List<String>, String> getGroupCounterMap() {
		// This is the live static map, so changes made by a caller alter later group lookups.
		return GROUP_COUNTERS_MAP;
	}
	
}
