/*
 * The power model of the profile view: the leakage and the dynamic power (mW, dynamic at 100 MHz)
 * of each block of a VIP core, which the view scales by the target's core counts, SRAM size,
 * frequency and MAC utilization.
 */
package com.zalrato.vdt.dsf.vdb.ui.profile;

public class VProfilePowerTools {

	public enum VPowerElement {
		// Blank placeholders: the vendor's figures are not in the project.
		Single_TP(0.0, 0.0),
		Single_Conv_core_all(0.0, 0.0),
		Single_CONV_CORE_int16(0.0, 0.0),
		VIP_SRAM_single_port(0.0, 0.0),
		VIP_SRAM_two_ports(0.0, 0.0),
		SHC_vec4(0.0, 0.0),
		FE(0.0, 0.0),
		HI_0(0.0, 0.0),
		MC(0.0, 0.0),
		PE(0.0, 0.0),
		SHP_TOP(0.0, 0.0),
		USC(0.0, 0.0),
		NN_top_vipsram_notLess1024KB(0.0, 0.0),
		NN_top_vipsram_less1024KB(0.0, 0.0);

		private final double leakage_power;
		private final double dynamic_power;

		private VPowerElement(double leakage, double dynamic) {
			leakage_power = leakage;
			dynamic_power = dynamic;
		}

		public double getLeakage_power() {
			return leakage_power;
		}

		public double getDynamic_power() {
			return dynamic_power;
		}
	}
}
