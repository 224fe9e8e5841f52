/*
 * Loads counter ids, names, descriptions and counter groups from the bundled Probe_V63.csv into
 * static maps and answers lookups from them. Each getter triggers initialDefinitions, which parses
 * with VpdDefinitionParser and then adds two time counters grouped as "Overall". I/O failures are
 * printed as stack traces and otherwise ignored. All state is static and shared by every caller.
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
 *   For V63 VPD payload definition
 */
public class V63CounterNameDefinition {

	// flag
	static boolean initialized = false;
	
	/** Hash map to save counter and property name list. */
	final static HashMap<Integer, String> COUNTERS_ID_NAME_MAP = new HashMap<Integer, String>();
	
	/** Hash map to save counter and property description list. */
	final static HashMap<Integer, String> COUNTERS_ID_DESCRIPTION_MAP = new HashMap<Integer, String>();
	
	/** Hash map to save counter group name list. */
	final static HashMap<List<String>, String> GROUP_COUNTERS_MAP = new LinkedHashMap<List<String>, String>();
	
	// definition files path
	final static String DEFINITIONS_PATH = "/definitions/Probe_V63.csv";
	
	
	/**
	 * Load and parser definition file.
	 */
	public static void initialDefinitions() {
		// initialized becomes true only after a successful parse, so a failed load is retried on
		// the next getter call.
		if (!initialized) {
			URL configFileURL = null;			
			File definitionFile;
			try {
				// FileLocator.toFileURL makes the bundle entry readable as a local file. A missing
				// file, or a null URL after an I/O failure, ends the load with empty maps.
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
			// The "Overall" entry is keyed by a list of these two names, so getCounterGroupName
			// maps either time counter to "Overall". A retry replaces this entry instead of adding
			// another one.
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
		
		// An unknown id yields null here.
		return COUNTERS_ID_NAME_MAP.get(id);	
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
				 // The match ignores case and surrounding spaces. The first matching group in
				 // insertion order wins, and the method returns null when no group lists the name.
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


	/**
	 * Gets the counter id by its name.
	 * 
	 * @param counterName
	 *           the counter name
	 * 
	 * @return the counter id
	 */
	public static Integer getCounterId(String counterName) {
		// check initialized
		if (!initialized)
			initialDefinitions();
		
		// The reverse lookup returns the first id whose name matches, in HashMap iteration order,
		// or null when no counter has that name.
		if (COUNTERS_ID_NAME_MAP.containsValue(counterName)) {
			for (Integer counterId : COUNTERS_ID_NAME_MAP.keySet()) {
				if (COUNTERS_ID_NAME_MAP.get(counterId).equals(counterName))
					return counterId;
			}
		}
		return null;
	}
	
}
