/*
 * Reads a result record that carries a graph id and a graph tuple, and builds a VMIGraph from
 * them. Parsing runs once in the constructor and only when the record reports done; otherwise both
 * getters return null.
 */
package com.zalrato.vdt.dsf.vdb.service.command.output;

import org.eclipse.cdt.dsf.mi.service.command.output.MIConst;
import org.eclipse.cdt.dsf.mi.service.command.output.MIInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResult;
import org.eclipse.cdt.dsf.mi.service.command.output.MIResultRecord;
import org.eclipse.cdt.dsf.mi.service.command.output.MITuple;
import org.eclipse.cdt.dsf.mi.service.command.output.MIValue;

public class VMIGraphInfoInfo extends MIInfo {

	VMIGraph graph;

	private String fGraphId;

	public VMIGraphInfoInfo(MIOutput record) {
		super(record);
		parse();
	}

	private void parse() {
		if (!isDone()) {
			return;
		}

		MIResultRecord rr = getMIOutput().getMIResultRecord();
		if (rr != null) {
			MIResult[] results = rr.getMIResults();
			for (int i = 0; i < results.length; i++) {
				String var = results[i].getVariable();
				MIValue value = results[i].getMIValue();

				if (var.equals("graphid")) {
					if (value != null && value instanceof MIConst) {
						fGraphId = ((MIConst) value).getCString().trim();
					}
				} else if (var.equals("graph")) {
					// The id is passed to VMIGraph when the graph entry is reached, so "graphid"
					// must come before "graph" in the record or the graph gets a null id. The loop
					// stops at the first graph.
					graph = new VMIGraph(fGraphId, (MITuple) value);
					break;
				}
			}
		}
	}

	public VMIGraph getGraph() {
		return graph;
	}

	public String getGraphId() {
		return fGraphId;
	}
}
