/*
 * Export types of the frame data CSV export, and the counter id ranges of the five shader stages:
 * each stage holds its group counters at offsets 1 to 79 and the matching per-thread counters 79
 * above them, from offset 80.
 */
package com.zalrato.vdt.vanalyzer.core;

public interface ICounterConstants {

	int EXPORT_TYPE_DEFUALT = 0;
	int EXPORT_TYPE_PROBE = 1;
	int EXPORT_TYPE_PROBE_BANDWIDTH = 2;
	int EXPORT_TYPE_GROUP = 3;
	int EXPORT_TYPE_THREAD = 4;

	int EXPORT_VS_GROUP_BEGIN = VpdConstants.VPNG2_VS + 1;
	int EXPORT_VS_GROUP_END = VpdConstants.VPNG2_VS + 79;
	int EXPORT_VS_THREAD_BEGIN = VpdConstants.VPNG2_VS + 80;

	int EXPORT_TCS_GROUP_BEGIN = VpdConstants.VPNG2_TCS + 1;
	int EXPORT_TCS_GROUP_END = VpdConstants.VPNG2_TCS + 79;
	int EXPORT_TCS_THREAD_BEGIN = VpdConstants.VPNG2_TCS + 80;

	int EXPORT_TES_GROUP_BEGIN = VpdConstants.VPNG2_TES + 1;
	int EXPORT_TES_GROUP_END = VpdConstants.VPNG2_TES + 79;
	int EXPORT_TES_THREAD_BEGIN = VpdConstants.VPNG2_TES + 80;

	int EXPORT_GS_GROUP_BEGIN = VpdConstants.VPNG2_GS + 1;
	int EXPORT_GS_GROUP_END = VpdConstants.VPNG2_GS + 79;
	int EXPORT_GS_THREAD_BEGIN = VpdConstants.VPNG2_GS + 80;

	int EXPORT_PS_GROUP_BEGIN = VpdConstants.VPNG2_PS + 1;
	int EXPORT_PS_GROUP_END = VpdConstants.VPNG2_PS + 79;
	int EXPORT_PS_THREAD_BEGIN = VpdConstants.VPNG2_PS + 80;
}
