package com.zalrato.vdt.vanalyzer.internal.core.model.bandwidth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrato.vdt.vanalyzer.core.VpdConstants;

import org.junit.jupiter.api.Test;

/**
 * The bandwidth-model library found under VIVANTE_VIP_HOME resolves the chip info counters the
 * way VpdFile.initialArchInfo uses them: a known chip gives an architecture whose shader count can
 * be read.
 */
public class BandwidthModelNativeTest {

	private static BandwidthModelChipInfo chip(long id) {
		return new BandwidthModelChipInfo(new BandwidthModelIntCounter[] {
				new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPID, id),
				new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPVERSION, 0x6200),
				new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPPRODUCTID, 0),
				new BandwidthModelIntCounter(VpdConstants.VPC_INFOCHIPCUSTOMERID, 0) });
	}

	@Test
	public void knownChipHasShaderCount() {
		assertTrue(BandwidthModelJNI.init());
		assertEquals(0, BandwidthModelJNI.openBandwidthModel(10, 1));
		int arch = BandwidthModelJNI.getArchIdByChipInfo(chip(0x8000));
		assertNotEquals(0xDEADDEAD, arch);
		// the SDK's cc8000 target file describes 8 shader cores
		assertEquals(8f, BandwidthModelJNI.ReadArchDefValue(arch, 0x00010003));
		assertEquals(0, BandwidthModelJNI.closeBandwidthModel());
	}
}
