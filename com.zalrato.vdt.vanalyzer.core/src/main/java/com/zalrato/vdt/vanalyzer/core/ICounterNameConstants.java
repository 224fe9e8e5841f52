/*
 * Name tables for files of counters revision 0 and 1, and the call names of the API groups. A
 * counter id's type is the number of 0x10000 blocks above VPG_TIME; CounterNameOffsets gives the
 * index in CounterNameStrings where that type starts, the group's own name, and the counter's low
 * 16 bits are added to it. The hardware names are those of ICounterNameConstants1; the call names
 * are taken from the VPC_ constants of each API group, indexed by their offset from the group.
 */
package com.zalrato.vdt.vanalyzer.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface ICounterNameConstants {

	String[] OpenGLES11CountersNameStrings = Tables.callNames("VPC_ES11", VpdConstants.VPG_ES11);

	String[] OpenGLES20CountersNameStrings = Tables.callNames("VPC_ES20", VpdConstants.VPG_ES20);

	String[] OpenVG11CountersNameStrings = Tables.callNames("VPC_VG11", VpdConstants.VPG_VG11);

	int[] CounterNameOffsets = Tables.offsets();

	String[] CounterNameStrings = Tables.strings();

	/**
	 * Builds the tables above once, when the interface is initialized.
	 */
	final class Tables {
		/** Revision 0 and 1 group ids (V13 layout) with their names, in id order. */
		private static final Object[][] GROUPS = {
				{ 0x030000, "Time", ICounterNameConstants1.TIME_GROUP },
				{ 0x050000, "OpenGL ES 1.1", null },
				{ 0x060000, "OpenGL ES 2.0", null },
				{ 0x070000, "OpenVG 1.1", null },
				{ 0x090000, "Hardware Counters", null },
				{ 0x0a0000, "Overall GPU Counters", ICounterNameConstants1.HW_OVERALL_GPU_COUNTERS_GROUP },
				{ 0x0b0000, "Vertex Shader", ICounterNameConstants1.HW_VERTEX_SHADER_GROUP },
				{ 0x0c0000, "Pixel Shader", ICounterNameConstants1.HW_PIXEL_SHADER_GROUP },
				{ 0x0d0000, "Primitive Assembly", ICounterNameConstants1.HW_PRIMITIVE_ASSEMBLY_GROUP },
				{ 0x0e0000, "Setup", ICounterNameConstants1.HW_SETUP_GROUP },
				{ 0x0f0000, "Raster", ICounterNameConstants1.HW_RASTER_GROUP },
				{ 0x100000, "Texture", ICounterNameConstants1.HW_TEXTURE_GROUP },
				{ 0x110000, "Pixel Engine", ICounterNameConstants1.HW_PIXEL_ENGINE_GROUP },
				{ 0x120000, "Memory Control", ICounterNameConstants1.HW_MEMORY_CONTROL_GROUP },
				{ 0x130000, "AXI I/O", ICounterNameConstants1.HW_AXI_IO_GROUP },
				{ 0x140000, "Program", null },
				{ 0x230000, "FE", ICounterNameConstants1.HW_FE_GROUP },
				{ 0x250000, "FE Module", ICounterNameConstants1.HW_FE_MODULE_GROUP },
				{ 0x260000, "VS Module", ICounterNameConstants1.HW_VS_MODULE_GROUP },
				{ 0x270000, "PS Module", ICounterNameConstants1.HW_PS_MODULE_GROUP },
				{ 0x280000, "PA Module", ICounterNameConstants1.HW_PA_MODULE_GROUP },
				{ 0x290000, "SE Module", ICounterNameConstants1.HW_SE_MODULE_GROUP },
				{ 0x2a0000, "RA Module", ICounterNameConstants1.HW_RA_MODULE_GROUP },
				{ 0x2b0000, "TX Module", ICounterNameConstants1.HW_TX_MODULE_GROUP },
				{ 0x2c0000, "PE Module", ICounterNameConstants1.HW_PE_MODULE_GROUP },
				{ 0x2d0000, "MCC Module", ICounterNameConstants1.HW_MCC_MODULE_GROUP },
				{ 0x2e0000, "MCZ Module", ICounterNameConstants1.HW_MCZ_MODULE_GROUP },
				{ 0x2f0000, "HI Module", ICounterNameConstants1.HW_HI_MODULE_GROUP },
				{ 0x300000, "L2 Module", ICounterNameConstants1.HW_L2_MODULE_GROUP } };

		private static final List<String> STRINGS = new ArrayList<String>();
		private static final int[] OFFSETS = new int[((0x300000 - 0x030000) >> 16) + 1];

		static {
			// Types without a group point at one shared empty name.
			STRINGS.add("");
			for (Object[] group : GROUPS) {
				int type = ((Integer) group[0] - 0x030000) >> 16;
				OFFSETS[type] = STRINGS.size();
				STRINGS.add((String) group[1]);
				@SuppressWarnings("unchecked")
				List<String> names = (List<String>) group[2];
				if (names != null)
					STRINGS.addAll(names);
				else if (type >= 2 && type <= 4) {
					String[] calls = type == 2 ? callNames("VPC_ES11", VpdConstants.VPG_ES11)
							: type == 3 ? callNames("VPC_ES20", VpdConstants.VPG_ES20)
									: callNames("VPC_VG11", VpdConstants.VPG_VG11);
					for (int i = 1; i < calls.length; i++)
						STRINGS.add(calls[i]);
				}
			}
		}

		static int[] offsets() {
			return OFFSETS;
		}

		static String[] strings() {
			return STRINGS.toArray(new String[STRINGS.size()]);
		}

		/**
		 * Names the calls of one API group after its VPC_ constants, each at its offset from the
		 * group: VPC_ES20CLEAR gives "CLEAR"; index 0 is empty.
		 */
		static String[] callNames(String prefix, int groupId) {
			List<String> names = new ArrayList<String>();
			names.add("");
			for (Field field : VpdConstants.class.getFields()) {
				if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Integer.class
						|| !field.getName().startsWith(prefix))
					continue;
				try {
					int offset = ((Integer) field.get(null)) - groupId;
					if (offset <= 0 || offset > 0xFFFF)
						continue;
					while (names.size() <= offset)
						names.add("");
					names.set(offset, field.getName().substring(prefix.length()));
				} catch (IllegalAccessException e) {
				}
			}
			return names.toArray(new String[names.size()]);
		}
	}
}
