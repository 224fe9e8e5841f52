/*
 * Models a node in a tree of groups, each holding an id, an optional program, a counter set and
 * ordered child groups. Lookups run depth-first from the node they are called on. Counters match
 * by id in this node and, optionally, in its descendants. Groups match by id among descendants
 * only, and come back either as the node or as its path of child indices.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

import com.zalrato.vdt.vanalyzer.core.IVpdGroup;

import java.util.ArrayList;
import java.util.List;

public class VpdGroup implements IVpdGroup {
    private int                  fVpdGroupId;
    private VpdProgram           fVpdProgram;
    /**
     * Starts non-null, so counter lookups work before setVpdCounters is called.
     */
    private VpdCounters          fVpdCounters = new VpdCounters();
    private List<VpdGroup>       fVpdSubGroups = new ArrayList<VpdGroup>();

    public VpdGroup(int vpdGroupId) {
        fVpdGroupId = vpdGroupId;
    }

    public int getVpdGroupId() {
        return fVpdGroupId;
    }

    public void setVpdProgram(VpdProgram program) {
        fVpdProgram = program;
    }
    public VpdProgram getVpdProgram() {
        return fVpdProgram;
    }

    public void setVpdCounters(VpdCounters vpdCounters) {
        fVpdCounters = vpdCounters;
    }

    public void addVpdSubGroup(VpdGroup vpdSubGroup) {
        fVpdSubGroups.add(vpdSubGroup);
    }

    /**
     * Returns the live child list, so changes made through it alter the tree.
     */
    public List<VpdGroup> getSubVpdGroups(){
        return fVpdSubGroups;
    }

    public int getSubVpdGroupCount(){
        return fVpdSubGroups.size();
    }

    public VpdCounters getVpdCounters(){
        return fVpdCounters;
    }

     /**
      * Own counters are checked first; only when isSubLevel is true does it recurse into children
      * in order, returning the first hit or null.
      */
     public VpdCounter getVpdGroupCounter(int counterId, boolean isSubLevel){
        List<VpdCounter> counters = fVpdCounters.getVpdCounters();
        for(int i=0;i<counters.size();i++){
            if(counters.get(i).getVpdCounterId() == counterId)
                return counters.get(i);
        }
        if(isSubLevel){
            for(int i=0;i<fVpdSubGroups.size();i++){
                VpdGroup subGroup = fVpdSubGroups.get(i);
                VpdCounter counter = subGroup.getVpdGroupCounter(counterId, isSubLevel);
                if(counter != null)
                    return counter;
            }
        }
        return null;
     }

     /**
      * The group itself is never matched, only its descendants; with a null ancestor the first
      * match in pre-order wins.
      */
     public VpdGroup getVpdGroupById(int groupId, VpdGroup ancestor){
         VpdGroup needfulFind = null;
         VpdGroup testAncestor = null;
         for(int i=0;i<fVpdSubGroups.size();i++){
             VpdGroup subGroup = fVpdSubGroups.get(i);
             if(subGroup.getVpdGroupId() == groupId){
                 // With an ancestor, a matching child is taken only if the previous matching
                 // sibling was ancestor itself, and a skipped child's subtree is not searched. For
                 // children 5(A), 7, 5(B) and ancestor A: A is skipped, 7's subtree is searched,
                 // then B is returned.
                 if((ancestor != null) && (testAncestor != ancestor)){
                     testAncestor = subGroup;
                     continue;
                 }
                 return subGroup;
             }
             needfulFind = subGroup.getVpdGroupById(groupId,ancestor);
             if(needfulFind != null)
                 break;
         }
         return needfulFind;
     }

     public List<Integer> getVpdGroupIndex(int groupId, VpdGroup ancestor){
         List<Integer> indexList = new ArrayList<Integer>();
         VpdGroup testAncestor = null;
         for(int i=0;i<fVpdSubGroups.size();i++){
             VpdGroup subGroup = fVpdSubGroups.get(i);
             if(subGroup.getVpdGroupId() == groupId){
                 if((ancestor != null) && (testAncestor != ancestor)){
                     testAncestor = subGroup;
                     continue;
                 }
                 // Indices are prepended so the list reads from this group downward, so a target
                 // at child 2 of child 1 yields [1, 2]; a miss yields an empty list, never null.
                 indexList.add(0, i);
                 return indexList;
             }
             List<Integer> indexListunit = subGroup.getVpdGroupIndex(groupId,ancestor);
             if(null != indexListunit && indexListunit.size() > 0){
                 indexList.addAll(0, indexListunit);
                 indexList.add(0,i);
                 return indexList;
             }
         }
         return indexList;
     }
}
