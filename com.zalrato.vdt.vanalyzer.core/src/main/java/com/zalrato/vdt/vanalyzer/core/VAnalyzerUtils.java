/*
 * Looks up identifiers for a node of the open file's group tree, given a frame position and a path
 * of child indices, by asking the shared controller's file for groups along that path. Each method
 * returns -1 when no file is open, the path is null or no matching group is found.
 */
package com.zalrato.vdt.vanalyzer.core;

import com.zalrato.vdt.vanalyzer.internal.core.VpdCounter;
import com.zalrato.vdt.vanalyzer.internal.core.VpdGroup;

import java.util.List;

public class VAnalyzerUtils {
	
	public static int getGpuId( int position, List<Integer> groupPath ) {
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		if( vpdFile == null || groupPath == null )
			return -1;
		
		// Checks every proper prefix, outermost first: for [0, 3, 1] it tests [0] and then [0, 3].
		// The first counter value of the first multi-GPU group found is the id.
		for( int i = 1; i < groupPath.size(); i++ ) {
			VpdGroup group = vpdFile.getGroupbyIndex( position, groupPath.subList( 0, i ) );
			if( group.getVpdGroupId() == VpdConstants.VPG_MULTI_GPU.intValue() ) {
				return (int)group.getVpdCounters().getVpdCounters().get( 0 ).getValue();
			}
		}
		
		return -1;
	}
	
	public static int getClusterId( int position, List<Integer> groupPath ) {
		int clusterId = -1;
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		if( vpdFile == null || groupPath == null || groupPath.size() < 2 )
			return clusterId;
		
		// The group two levels up must be a cluster, and the last path index picks a counter
		// within the group one level up.
		VpdGroup group = vpdFile.getGroupbyIndex( position, groupPath.subList( 0, groupPath.size() - 2 ) );
		if( group != null && group.getVpdGroupId() == VpdConstants.VPG_CLUSTER.intValue() ) {
			int clusterSubId = groupPath.get( groupPath.size() - 1 );
			VpdGroup subGroup = vpdFile.getGroupbyIndex( position, groupPath.subList( 0, groupPath.size() - 1 ) );
			VpdCounter counter = subGroup.getVpdCounters().getVpdCounters().get( clusterSubId );
			int i = clusterSubId;
			// walk back over preceding counters with the same id
			while( i >= 1 && subGroup.getVpdCounters().getVpdCounters().get( i - 1 ).getVpdCounterId() == counter.getVpdCounterId() ) {
				i--;
			}
			clusterId = clusterSubId - i;
		}
		
		return clusterId;
	}
	
	public static int getDrawId( int position, List<Integer> groupPath ) {
		IVpdFile vpdFile = VAnalyzerPlugin.getDefault().getAnalyzerController().getVpdFile();
		if( vpdFile == null || groupPath == null )
			return -1;
		
		// Same prefix walk as getGpuId, matching any of the three draw group kinds.
		for( int i = 1; i < groupPath.size(); i++ ) {
			VpdGroup group = vpdFile.getGroupbyIndex( position, groupPath.subList( 0, i ) );
			if( group.getVpdGroupId() == VpdConstants.VPG_ES11DRAW.intValue()
					|| group.getVpdGroupId() == VpdConstants.VPG_ES20DRAW.intValue()
					|| group.getVpdGroupId() == VpdConstants.VPG_ES30DRAW.intValue() ) {
				return (int)group.getVpdCounters().getVpdCounters().get( 0 ).getValue();
			}
		}
		
		return -1;
	}
}
