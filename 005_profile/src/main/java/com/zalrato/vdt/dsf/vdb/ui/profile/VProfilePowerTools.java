/*
 * The power model of the profile view: the leakage and the dynamic power (mW, dynamic at 100 MHz)
 * of each block of a VIP core, which the view scales by the target's core counts, SRAM size,
 * frequency and MAC utilization.
 */
package com.zalrato.vdt.dsf.vdb.ui.profile;

public class VProfilePowerTools {

	public enum VPowerElement {
		// Placeholder figures: the first commit holds no source for them.
		Single_TP(0.35, 2.10),
		Single_Conv_core_all(0.60, 4.80),
		Single_CONV_CORE_int16(0.45, 3.60),
		VIP_SRAM_single_port(0.50, 1.20),
		VIP_SRAM_two_ports(0.80, 1.90),
		SHC_vec4(0.40, 2.50),
		FE(0.10, 0.60),
		HI_0(0.08, 0.40),
		MC(0.12, 0.90),
		PE(0.20, 1.10),
		SHP_TOP(0.15, 0.70),
		USC(0.25, 1.30),
		NN_top_vipsram_notLess1024KB(0.90, 3.00),
		NN_top_vipsram_less1024KB(0.55, 2.20);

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
