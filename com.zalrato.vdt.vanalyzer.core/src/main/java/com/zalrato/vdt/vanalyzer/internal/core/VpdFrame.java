/*
 * Holds the top-level VpdGroup tree of one frame and answers lookups for groups and counters in
 * it. Counter lookups find the owning group id by clearing the counter id's low 16 bits, and they
 * skip the ES11/ES20/ES30 draw groups unless a draw id is given. A per-GPU or per-draw group is
 * recognised by the value of its first counter. getVpdGroupById, given a previous match as a
 * cursor, is how getDrawGroups, getMaxDrawId and getMaxGpuId walk every group with one id. The
 * three max-id fields cache their results, with -2 meaning not yet computed.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.IVpdFrame;
import com.zalrato.vdt.vanalyzer.core.VpdConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VpdFrame implements IVpdFrame {

	public VpdFrame (int frameId) {
		this.fFrameId = frameId;
	}
	
	/**
	 * Values of -1 or more are taken as already-known maxima, so the matching getMax method
	 * returns them without scanning the groups.
	 */
	public VpdFrame (int frameId, int NoDraw, int NoGpu, int NoClst) {
		this.fFrameId = frameId;
		this.fMaxGpuId = NoGpu;
		this.fMaxDrawId = NoDraw;
		this.fMaxClusterId = NoClst;
	}
	
	public int getFrameId () {
		return this.fFrameId;
	}
	
	public void addVpdGroup (VpdGroup group) {
		this.fVpsGroups.add(group);
	}
	
	public List<VpdGroup> getVpdGroups () {
		// Returns the live list itself, so groups added through it are seen by every later lookup.
		return fVpsGroups;
	}

	public VpdCounter getCounterByIdPerGpu(int counterId, int gpuId)
	{
		int vpgGpuBaseId = 0;
		long vpdCounterDrawId = -1;
		
		List<VpdCounter> counters = null;
		VpdGroup vpdGroup = null;
			
		// Clearing the low 16 bits gives the group id; for example, counter 0x00030005 belongs to
		// group 0x00030000.
		vpgGpuBaseId = counterId & ~0xFFFF;
		
		Iterator<VpdGroup> iterator = this.fVpsGroups.iterator();
		
		while (iterator.hasNext())
		{
			vpdGroup = iterator.next();
			if(vpgGpuBaseId == vpdGroup.getVpdGroupId())
			{
				break;
			}
			
			if(VpdConstants.VPG_ES30DRAW == vpdGroup.getVpdGroupId() ||
				VpdConstants.VPG_ES20DRAW == vpdGroup.getVpdGroupId() ||
				VpdConstants.VPG_ES11DRAW == vpdGroup.getVpdGroupId())
			{
				continue;
			}
			
			// A multi-GPU group carries its GPU number as its first counter's value. Only the
			// group whose number equals gpuId is searched for the base group, and the first hit
			// ends the loop.
			if(vpdGroup.getVpdGroupId() == VpdConstants.VPG_MULTI_GPU )
			{
				if(vpdGroup.getSubVpdGroupCount() > 0)
				{
					if(vpdGroup.getVpdCounters() != null)
					{
						counters = vpdGroup.getVpdCounters().getVpdCounters();
						vpdCounterDrawId = counters.get(0).getValue();
					
						if(vpdCounterDrawId == gpuId)
						{
							vpdGroup = vpdGroup.getVpdGroupById(vpgGpuBaseId,null);
							if (vpdGroup != null)
							{
								break;
							}
						}
					}					
				}
			}
		}
		
		VpdCounter vpdCounter = null;
		// The group where the loop stopped is scanned for an exact counter id, so a group holding
		// no counter with that id gives null.
		if(vpdGroup != null && vpdGroup.getVpdCounters() !=null)
		{
			counters = vpdGroup.getVpdCounters().getVpdCounters();
			
			for (int i = 0; i < counters.size(); i++)
			{
				VpdCounter counter = counters.get(i);
				if(counter.getVpdCounterId() == counterId)
				{
					vpdCounter = counter;
					break;
				}
			}
		}
		return vpdCounter;
	}
	
	public VpdCounter getCounterById(int counterId)
	{
		int vpgBaseId = counterId & ~0xFFFF;
		List<VpdCounter> counter = null;
		Iterator<VpdGroup> iterator = fVpsGroups.iterator();
		VpdGroup vpdGroup = null;
		
		while (iterator.hasNext())
		{
			vpdGroup = iterator.next();
			if(vpgBaseId == vpdGroup.getVpdGroupId())
			{
				break;
			}
			
			if(vpdGroup.getVpdGroupId() == VpdConstants.VPG_ES30DRAW ||
				vpdGroup.getVpdGroupId() == VpdConstants.VPG_ES20DRAW ||
				vpdGroup.getVpdGroupId() == VpdConstants.VPG_ES11DRAW )
			{
				continue;
			}
			
			// Unlike getCounterByIdPerGpu, this descends into any group with sub-groups, multi-GPU
			// ones included, and takes the first group found.
			if(vpdGroup.getSubVpdGroupCount() > 0)
			{
				vpdGroup = vpdGroup.getVpdGroupById(vpgBaseId,null);		
				if(vpdGroup != null)
				{
					break;
				}
			}
			// Cleared so that running out of groups leaves null.
			vpdGroup = null;
		}
		VpdCounter vpdCounter = null;
		if(vpdGroup != null && vpdGroup.getVpdCounters() != null)
		{
			counter = vpdGroup.getVpdCounters().getVpdCounters();
			for (int i = 0; i < counter.size(); i++)
			{
				VpdCounter vpCounter = counter.get(i);
				if(vpCounter.getVpdCounterId() == counterId)
				{
					vpdCounter = vpCounter;
					break;
				}
			}
		}
		return vpdCounter;
	}
	
	/**
	 * parentGroup works as a cursor: null asks for the first group with groupId, otherwise the
	 * group with that id that follows parentGroup in the same list. For example, with groups A, B
	 * and C sharing one id, passing A returns B and passing C returns null, which ends the
	 * enumeration loops.
	 */
	public VpdGroup getVpdGroupById (int groupId, VpdGroup parentGroup) {
		VpdGroup resultGroup = null;
		VpdGroup matchedGroup = null;
		Iterator<VpdGroup> iterator = this.fVpsGroups.iterator();
		
		while (iterator.hasNext()) {
			resultGroup = iterator.next();
			if (groupId == resultGroup.getVpdGroupId()) {
				// matchedGroup remembers the previous match at this level, so a group is returned
				// only when it directly follows parentGroup among the matches.
				if (parentGroup == null || matchedGroup == parentGroup) {
					return resultGroup;
				}
				
				matchedGroup = resultGroup;
				
			} else if (resultGroup.getSubVpdGroupCount() > 0 && groupId != VpdConstants.VPG_MULTI_GPU) {
				resultGroup = resultGroup.getVpdGroupById(groupId, parentGroup);
				if (resultGroup != null) {
					return resultGroup;
				}
			}
			
			resultGroup = null;
		}
		
		return resultGroup;	
	}
	/**
	 * Returns the chain of list indices leading to the group, outermost first, or an empty list
	 * when nothing matches. If the sub-group lookup under top-level group 1 returns [2], the
	 * result is [1, 2]. Multi-GPU and cluster ids are matched only in this frame's own list.
	 */
	public List<Integer> getVpdGroupIndex (int groupId, VpdGroup parentGroup) 
	{
		List<Integer> IndexList = new ArrayList<Integer>();
		
		List<Integer> result ;
		VpdGroup matchedGroup = null;
		
		int cnt = this.fVpsGroups.size();

		for(int i=0; i < cnt; i++)
		{
			VpdGroup resultGroup = this.fVpsGroups.get(i);
			if (groupId == resultGroup.getVpdGroupId()) 
			{
				if (parentGroup == null || matchedGroup == parentGroup) 
				{
					IndexList.add(0,i);
					return IndexList;
				}
				
				matchedGroup = resultGroup;
			} 
			else if (resultGroup.getSubVpdGroupCount() > 0 && groupId != VpdConstants.VPG_MULTI_GPU && groupId != VpdConstants.VPG_CLUSTER) 
			{
				result = resultGroup.getVpdGroupIndex(groupId, parentGroup);
				if (result != null && result.size() > 0)
				{
					IndexList.addAll(0,result);
					IndexList.add(0,i);		
					
					return IndexList;
				}
			}
		}
		return IndexList;
	}
	
	public VpdGroup getDrawGroup (int drawId) 
	{
		VpdGroup resultGroup = null;
		
		// A negative drawId returns null; a drawId at or past the number of draw groups makes
		// List.get throw IndexOutOfBoundsException.
		if(drawId >= 0)
		{
			List<VpdGroup> DrawGroupList = getDrawGroups();
			resultGroup = DrawGroupList.get(drawId); 
			
			//make sure the drawid equal to the list index 
			long id = DrawGroupList.get(drawId).getVpdCounters().getVpdCounters().get(0).getValue();
			if(id != drawId)
			{
				resultGroup = null;
			}
		}
		
		return resultGroup;	
	}
	
	/**
	 * Collects every draw group: all ES11 ones first, then ES20, then ES30, each in list order.
	 * getDrawGroup indexes this combined list by draw id.
	 */
	public List<VpdGroup> getDrawGroups ()
	{
		VpdGroup resultGroup = null;
		List<VpdGroup> result = new ArrayList<VpdGroup>();
		
		do
		{
			resultGroup = getVpdGroupById (VpdConstants.VPG_ES11DRAW,resultGroup);
			if (resultGroup != null) 
			{
				result.add(resultGroup);	
			}
		} while(resultGroup != null);

		resultGroup = null;
		do {
			resultGroup = getVpdGroupById (VpdConstants.VPG_ES20DRAW,resultGroup);
			if (resultGroup != null) 
			{
				result.add(resultGroup);	
			}
		} while(resultGroup != null);

		resultGroup = null;
		do {
			resultGroup = getVpdGroupById (VpdConstants.VPG_ES30DRAW,resultGroup);
			if (resultGroup != null) 
			{
				result.add(resultGroup);	
			}
		} while(resultGroup != null);
		
		return result;
	}
	
	public VpdGroup getGpuGroup (int drawId, int gpuId) 
	{
		VpdGroup vpdGroup = null;
		// A gpuId of -1 returns null straight away.
		if(gpuId == -1)
		{
			return vpdGroup;
		}
		
		if (drawId < 0) // no draw hierachy
		{
			// Without a draw id, only multi-GPU groups in this frame's own list are checked, and
			// the first whose first counter equals gpuId is chosen.
			for (VpdGroup aVpdGroup : fVpsGroups) 
			{
				if (VpdConstants.VPG_MULTI_GPU == aVpdGroup.getVpdGroupId())
				{
					if(aVpdGroup.getSubVpdGroupCount() > 0)
					{
						if(aVpdGroup.getVpdCounters() != null)
						{
							List<VpdCounter> counters = aVpdGroup.getVpdCounters().getVpdCounters();
							long vpdCounterGpuId = counters.get(0).getValue();
							if(vpdCounterGpuId == gpuId)
							{
								vpdGroup = aVpdGroup;
								break;
							}								
						}
					} 
				}
				else if(VpdConstants.VPG_ES30DRAW == aVpdGroup.getVpdGroupId() || 
						    VpdConstants.VPG_ES20DRAW == aVpdGroup.getVpdGroupId() ||
						    VpdConstants.VPG_ES11DRAW == aVpdGroup.getVpdGroupId())
				{
				}
			}
		}
		else // with draw hierachy
		{
			// With a draw id, the GPU group must sit at sub-group index gpuId of that draw group,
			// be multi-GPU, and have a first counter equal to gpuId.
			VpdGroup drawGroup = getDrawGroup(drawId);
			if(drawGroup != null 
					&& drawGroup.getSubVpdGroupCount() > gpuId)
			{
				List<VpdGroup> gpuGroups = drawGroup.getSubVpdGroups();
				if(gpuGroups != null && gpuGroups.get(gpuId).getVpdGroupId() == VpdConstants.VPG_MULTI_GPU )
				{
					if(gpuGroups.get(gpuId).getSubVpdGroupCount() > 0)
					{
						if(gpuGroups.get(gpuId).getVpdCounters() != null)
						{
							List<VpdCounter> counters = gpuGroups.get(gpuId).getVpdCounters().getVpdCounters();
							long vpdCounterGpuId = counters.get(0).getValue();
							if(vpdCounterGpuId == gpuId)
							{
								vpdGroup = gpuGroups.get(gpuId);
							}								
						}
					} 
				}
			}
		}
		
		return vpdGroup;
	}
	
	public VpdCounter getVpdCounter(int counterId, int drawId, int gpuId)
	{
		VpdCounter Counter = null;
		VpdGroup subGroup = null;
		
		
		// There are three cases. A gpuId of 0 or more uses that GPU's group, looked up inside the
		// draw group when drawId is 0 or more. With neither id, the base group of counterId is
		// searched at top level and below non-draw, non-multi-GPU groups. With only drawId, the
		// draw group itself is used. Only counters held directly by the chosen group are matched.
		if(gpuId >= 0)
		{
			subGroup = getGpuGroup(drawId,gpuId);
		}
		else if (drawId < 0)
		{ 
			int vpgBaseId = counterId & ~0xFFFF;
			VpdGroup resultGroup = null;
			for (VpdGroup aVpdGroup : fVpsGroups) 
			{
				if(vpgBaseId == aVpdGroup.getVpdGroupId())
				{
					subGroup = aVpdGroup;
					break;
				}
				else if(VpdConstants.VPG_ES30DRAW != aVpdGroup.getVpdGroupId() && 
					    VpdConstants.VPG_ES20DRAW != aVpdGroup.getVpdGroupId() &&
					    VpdConstants.VPG_ES11DRAW != aVpdGroup.getVpdGroupId() &&
					    VpdConstants.VPG_MULTI_GPU != aVpdGroup.getVpdGroupId())
				{
		    		if(aVpdGroup.getSubVpdGroupCount() > 0)
		    		{	
		    			resultGroup = aVpdGroup.getVpdGroupById(vpgBaseId, null);
			    		if (resultGroup != null) 
			    		{
			    			subGroup = resultGroup;
			    			break;
			    		}
		    		}
					resultGroup = null;
				}
			}			
		}
		else
		{
			subGroup = getDrawGroup(drawId);	
		}
		
		if(subGroup != null && subGroup.getVpdCounters() !=null)
		{
			List<VpdCounter> counters = subGroup.getVpdCounters().getVpdCounters();
			for (int i = 0; i < counters.size(); i++)
			{
				VpdCounter counter = counters.get(i);
				if(counter.getVpdCounterId() == counterId)
				{
					Counter = counter;
					break;
				}
			}
		}
		
		return Counter;
	}
	
	public int getMaxDrawId () 
	{
		// Because -2 is the not-computed mark, a result of -1 (no draws) is cached too.
		if(fMaxDrawId >= -1)
		{
			return fMaxDrawId;
		}

		// Draws are counted in the same order getDrawGroups lists them, so the result is the draw
		// count minus 1.
		int nDrawID = 0;
		VpdGroup resultGroup = null;
		
		resultGroup = getVpdGroupById(VpdConstants.VPG_ES11DRAW,null);
		while (resultGroup != null)
		{
			nDrawID++;
			resultGroup = getVpdGroupById(VpdConstants.VPG_ES11DRAW, resultGroup);	
		}
		
		resultGroup = getVpdGroupById(VpdConstants.VPG_ES20DRAW,null);
		while (resultGroup != null)
		{
			nDrawID++;
			resultGroup = getVpdGroupById(VpdConstants.VPG_ES20DRAW, resultGroup);
		}
		
		resultGroup = getVpdGroupById(VpdConstants.VPG_ES30DRAW,null);
		while (resultGroup != null)
		{
			nDrawID++;
			VpdGroup drawGroup = resultGroup;
			resultGroup = getVpdGroupById(VpdConstants.VPG_ES30DRAW, drawGroup);	
			
			// Only ES30 draws are checked: each one's first counter must equal its position in the
			// combined order, so after two ES11 draws the first ES30 draw must carry 2. A mismatch
			// returns -2 without caching, so the next call scans again.
			long id = drawGroup.getVpdCounters().getVpdCounters().get(0).getValue();
			if(id != nDrawID -1)
			{
				System.out.println("Encounter wrong DrawId "+ id + ", should be " +(nDrawID-1)) ;
				return -2;
			}
		}
		
		fMaxDrawId = nDrawID-1;
		return fMaxDrawId;
	}

	public int getMaxGpuId () 
	{
		if (fMaxGpuId >= -1)
		{
			return fMaxGpuId;
		}
		
		// Counts multi-GPU groups in this frame's own list, since getVpdGroupById does not descend
		// for that id; four such groups give 3.
		int nGpuID = 0;
		VpdGroup resultGroup = null;
		resultGroup = getVpdGroupById(VpdConstants.VPG_MULTI_GPU,null);
		while (resultGroup != null)
		{
			nGpuID++; 					
			resultGroup = getVpdGroupById(VpdConstants.VPG_MULTI_GPU, resultGroup);	
		}	
		fMaxGpuId = nGpuID - 1;
		
		return fMaxGpuId;
	}

	public int getMaxClusterId () 
	{
		if (fMaxClusterId >= -1)
		{
			return fMaxClusterId;
		}
		int MaxClusterId = 0;
		
		// Only the first cluster group is used, and its first counter value minus 1 is the maximum
		// id, so 4 gives 3. When there is no cluster group, -1 is cached.
		VpdGroup resultGroup = getVpdGroupById(VpdConstants.VPG_CLUSTER,null);
		
		if(resultGroup == null)
		{
			MaxClusterId = -1;
			fMaxClusterId = MaxClusterId;
			
			return MaxClusterId;
		}
		else
		{
			List<VpdCounter> counter = resultGroup.getVpdCounters().getVpdCounters();
			MaxClusterId = (int) (counter.get(0).getValue() - 1);
		}
			
		fMaxClusterId = MaxClusterId;
		return fMaxClusterId;
	}

	public VpdCounter getCounterByIdPerCluster (int counterId, int clusterId) 
	{
		// the counter repeats once per cluster, so pick the (clusterId + 1)-th match
		int vpgClusterBaseId = counterId & ~0xFFFF;
		
		Iterator<VpdGroup> iterator = fVpsGroups.iterator();
		VpdGroup vpdGroup = null;
		VpdCounter resultCounter = null;
				
		while (iterator.hasNext())
		{
			vpdGroup = iterator.next();
			if(vpgClusterBaseId == vpdGroup.getVpdGroupId())
			{
				break;
			}
			
			if(VpdConstants.VPG_ES30DRAW == vpdGroup.getVpdGroupId() ||
			VpdConstants.VPG_ES20DRAW == vpdGroup.getVpdGroupId() ||
			VpdConstants.VPG_ES11DRAW == vpdGroup.getVpdGroupId())
			{
				continue;
			}
			
			// Inside a hardware group with sub-groups, a V30 app-info counter is read from the
			// second sub-group through getVpdGroupCounter and returned at once if found. Any other
			// base group is looked up in the first sub-group, and that lookup ends the loop.
			if(vpdGroup.getVpdGroupId() == VpdConstants.VPG_HW  && vpdGroup.getSubVpdGroupCount() > 0 )
			{
				if (vpgClusterBaseId == VpdConstants.VPG_APPINFO_GROUP_V30.intValue())
	 			{
					resultCounter = vpdGroup.getSubVpdGroupCount() > 1 ? vpdGroup.getSubVpdGroups().get(1).getVpdGroupCounter(counterId, true) : null;
					if(resultCounter != null)
					{
						return resultCounter;
					}
	 			}
	 			else
	 			{
	 				vpdGroup = vpdGroup.getSubVpdGroups().get(0).getVpdGroupById(vpgClusterBaseId,null);
	 				break;
	 			}
			}
		}
		
		VpdCounter vpdCounter = null;
		if(vpdGroup != null && vpdGroup.getVpdCounters() !=null)
		{
			List<VpdCounter> counters = vpdGroup.getVpdCounters().getVpdCounters();
			
			int clusterCntr = 0;
			for (int i = 0; i < counters.size(); i++)
			{
				VpdCounter counter = counters.get(i);
				if(counter.getVpdCounterId() == counterId)
				{
					clusterCntr++;
					if(clusterCntr == (clusterId + 1))
					{
						vpdCounter = counter;
						break;
					}
				}
			}
		}
		
		return vpdCounter;	
	}
	
	/*
	 ****************** private data ***************************************************************************************
	 */
	private int fFrameId;
	/**
	 * -2 means not yet computed; -1 is a valid cached result meaning none found.
	 */
	private int fMaxGpuId = -2;
	private int fMaxDrawId = -2;
	private int fMaxClusterId = -2;
	/**
	 * Top-level groups, kept in the order they were added.
	 */
	private List<VpdGroup> fVpsGroups = new ArrayList<VpdGroup>();
}
