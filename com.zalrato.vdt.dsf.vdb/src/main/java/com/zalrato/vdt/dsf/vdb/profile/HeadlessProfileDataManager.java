/*
 * Collects profiling results from an IVDBProfiler service without a UI and reports them when the
 * target ends. Each suspend pulls node descriptors and overall stats from the service. It turns
 * the nodes into a tab-separated table held in fNodesInfo and copies the stats into a StatsData
 * object. Each suspend overwrites the previous results, so only the last one is reported. On
 * target end the table and a stats summary go to standard output and, when setProfileLog has
 * supplied a path beforehand, to that file as well.
 */
package com.zalrato.vdt.dsf.vdb.profile;

import com.zalrato.vdt.dsf.vdb.service.IVDBProfileCallback;
import com.zalrato.vdt.dsf.vdb.service.IVDBProfiler;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileNodeDescriptor;
import com.zalrato.vdt.dsf.vdb.service.command.output.VMIProfileStatsDescriptor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HeadlessProfileDataManager implements IVDBProfileCallback
{
	/**
	 * May be null, in which case suspend events are ignored and nothing is collected.
	 */
	private IVDBProfiler fProfilerService;
	private VMIProfileNodeDescriptor[] fNodes = null;
	/**
	 * Latest stats descriptor from the service; null until a suspend returns one.
	 */
	private VMIProfileStatsDescriptor fStats = null;
	/**
	 * Created in the constructor and never reassigned, so the stats summary always has values,
	 * zero until stats arrive.
	 */
	StatsData profileStats = null;
	/**
	 * Stays null until a suspend delivers nodes; println then prints the word null.
	 */
	String fNodesInfo;
	private String fVlog = null;

	public HeadlessProfileDataManager(IVDBProfiler profilerService)
	{
		this.fProfilerService = profilerService;
		this.profileStats = new StatsData();
	}

	@Override
	public void handleTargetSuspended()
	{
		if(this.fProfilerService == null)
			return;

		// Both values are fetched on every suspend; a null from either keeps whatever an earlier
		// suspend produced for that part.
		fNodes = fProfilerService.getNodesInfo();
		fStats = fProfilerService.getStatsInfo();

		if(fNodes != null)
		{
			parseProfileInfo(fNodes);
		}

		if(fStats != null)
		{
			parseStatsInfo(fStats);
		}
	}

	private void outputProfileInfo()
	{
		// The node table comes first, then the stats text; in the file the stats text follows the
		// table directly.
		System.out.println(fNodesInfo);
		System.out.println(getStatsText());
		
		// Without a log path, results go only to standard output.
		if(fVlog != null)
		{
			File vlog = new File(fVlog);
			try {
				// createNewFile only creates a missing file; FileWriter then truncates any
				// existing content and writes with the platform default encoding.
				vlog.createNewFile();
				BufferedWriter vlogWriter = new BufferedWriter(
						new FileWriter(vlog));
				vlogWriter.write(String.valueOf(fNodesInfo));
				vlogWriter.write(getStatsText());
				vlogWriter.flush();
				vlogWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void handleTargetEnded()
	{
		// Output happens only here, so a run that never reports its end prints nothing.
		outputProfileInfo();
	}

	private void parseProfileInfo(VMIProfileNodeDescriptor[] nodes)
	{
		String head = "";
		String col = "";
		String row = "";
		int col_count = 0;
		// Column values come through NodeData, whose index checks return an empty string or -1 for
		// an out-of-range index; here i is always in range.
		NodeData data = new NodeData(nodes);

		for (int i = 0; i < nodes.length; i++)
		{
			int col_index = i;
			col = "";
			// Eleven fixed columns; the switch maps each j to a header title and the node's value
			// for that column.
			for (int j = 0; j < 11; j++)
			{
				String output = "";
				String title = "";

				switch (j)
				{
				case 0:
					title = "Node";
					output = data.getName(col_index);
					break;
				case 1:
					title = "LayerId";
					output = data.getLayerId(col_index);
					break;
				case 2:
					title = "opCmdId";
					output = data.getId(col_index);
					break;
				case 3:
					title = "UID";
					output = data.getUid(col_index);
					break;
				case 4:
					title = "Instruction";
					long inst = data.getInstruction(col_index);
					// A value of -1 prints as an empty cell, whether it came from the descriptor
					// or from NodeData's range check.
					output = inst == -1 ? "" : Long.toString(inst);
					break;
				case 5:
					title = "Cycle";
					long cycle = data.getCycle(col_index);
					output = cycle == -1 ? "" : Long.toString(cycle);
					break;
				case 6:
					title = "Hardware";
					output = data.getHardware(col_index);
					break;
				case 7:
					title = "Read BW";
					long read_bw = data.getReadBW(col_index);
					output = read_bw == -1 ? "" :Long.toString(read_bw);
					break;
				case 8:
					title = "Write BW";
					long write_bw = data.getWriteBW(col_index);
					output = write_bw == -1 ? "" : Long.toString(write_bw);
					break;
				case 9:
					title = "Kernel Read BW";
					long kernel_read_bw = data.getKernelReadBW(col_index);
					output = kernel_read_bw == -1 ? "" : Long.toString(kernel_read_bw);
					break;
				case 10:
					title = "In Image Read BW";
					long in_image_read_bw =     data.getInImageReadBW(col_index);
					output = in_image_read_bw == -1 ? "" : Long.toString(in_image_read_bw);
					break;
				default:
					continue;
				}
				// Titles depend only on j, so the header is built once, from the first node.
				if(i == 0)
				{
					head += title + "\t";
				}
				// A null string from the descriptor prints as "-"; every cell, including the last,
				// is followed by a tab.
				col += (output != null ? output : "-") + "\t";
			}
			row += col + "\n";
		}
		// For two nodes this yields three lines, the header and then one line per node; with no
		// nodes the result is just a newline.
		fNodesInfo = head + "\n" + row;
	}

	private void parseStatsInfo(VMIProfileStatsDescriptor stats)
	{
		// Copies eleven counters from the descriptor, replacing any earlier values.
		profileStats.setGraphs(stats.getGraphs());
		profileStats.setNodes(stats.getNodes());
		profileStats.setInstructions(stats.getInsts());
		profileStats.setNNCycles(stats.getNNCycles());
		profileStats.setNNReadBW(stats.getNNReadBW());
		profileStats.setNNWriteBW(stats.getNNWriteBW());
		profileStats.setNNKernelReadBW(stats.getNNKernelReadBW());
		profileStats.setNNInImageReadBW(stats.getNNInImageReadBW());
		profileStats.setNNAXIReadBW(stats.getNNAXIReadBW());
		profileStats.setNNAXIWriteBW(stats.getNNAXIWriteBW());
		profileStats.setMacCount(stats.getMacCount());
	}

	private String getStatsText()
	{
		// Each counter becomes one line of three spaces, the value, two spaces and a label; for
		// example 3 graphs gives "   3  graphs". The clock-cycle line uses the NN cycle counter.
		String text = "\t\tProfiler Stats Info\n";

		String output = "";

		output = String.format("   %d  graphs\n", profileStats.getGraphs());
		text += output;
		output = String.format("   %d  nodes\n", profileStats.getNodes());
		text += output;
		output = String.format("   %d  Shader instructions executed\n", profileStats.getInstructions());
		text += output;
		output = String.format("   %d  clock cycles\n", profileStats.getNNCycles());
		text += output;
		output = String.format("   %d  read band width\n", profileStats.getNNReadBW());
		text += output;
		output = String.format("   %d  write band width\n", profileStats.getNNWriteBW());
		text += output;
		output = String.format("   %d  kernel read band width\n", profileStats.getNNKernelReadBW());
		text += output;
		output = String.format("   %d  in image read band width\n", profileStats.getNNInImageReadBW());
		text += output;
		output = String.format("   %d  AXI read band width\n", profileStats.getNNAXIReadBW());
		text += output;
		output = String.format("   %d  AXI write band width\n", profileStats.getNNAXIWriteBW());
		text += output;

		return text;
	}

	/**
	 * Must be called before the target ends to take effect, since the path is read only when
	 * output is written.
	 */
	public void setProfileLog(String path)
	{
		this.fVlog = path;
	}

	/**
	 * Keeps a reference to the node array and gives index-checked access to each descriptor's
	 * fields.
	 */
	public class NodeData
	{

		private VMIProfileNodeDescriptor[] nodes;

		public NodeData(VMIProfileNodeDescriptor[] nodes)
		{
			this.nodes = nodes;
		}

		public String getName(int id)
		{
			// Each getter uses this same bounds check; strings fall back to an empty string and
			// counters to -1.
			if(id >= 0 && id < nodes.length)
				return nodes[id].getName();
			else
				return "";
		}

		public String getLayerId(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getLayerId();
			else
				return "";
		}

		public String getId(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getId();
			else
				return "";
		}

		public String getUid(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getUid();
			else
				return "";
		}

		public String getHardware(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getHardware();
			else
				return "";
		}

		public long getInstruction(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getInstruction();
			else
				return -1;
		}

		public long getCycle(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getCycle();
			else
				return -1;
		}

		public long getReadBW(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getNNReadBW();
			else
				return -1;
		}

		public long getWriteBW(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getNNWriteBW();
			else
				return -1;
		}

		public long getKernelReadBW(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getNNKernelReadBW();
			else
				return -1;
		}

		public long getInImageReadBW(int id)
		{
			if(id >= 0 && id < nodes.length)
				return nodes[id].getNNInImageReadBW();
			else
				return -1;
		}

	}

	/**
	 * Plain holder for profile counters, all starting at zero; the parser here fills only those
	 * the descriptor supplies, and getStatsText reports ten of them.
	 */
	protected class StatsData
	{
		private long graphs = 0;
		private long nodes = 0;
		private long instructions = 0;
		private long cycles = 0;

		// NN HW
		private long NNCycles = 0;
		private long NNFinalCycles = 0;
		private long NNReadBW = 0;
		private long NNWriteBW = 0;
		private long NNKernelReadBW = 0;
		private long NNInImageReadBW = 0;
		private long NNAXIReadBW = 0;
		private long NNAXIWriteBW = 0;
		private long MacCount = 0;

		// CP NN
		private long ComputeNNcycles = 0;
		private long ComputeNNReadBW = 0;
		private long ComputeNNWriteBW = 0;

		// CP TP
		private long ComputeTPCycles = 0;
		private long ComputeTPReadBW = 0;
		private long ComputeTPWriteBW = 0;

		/**
		 * Sets the counters it lists back to zero through their setters.
		 */
		public void reset()
		{
			this.setGraphs(0);
			this.setNodes(0);
			this.setInstructions(0);
			this.setCycles(0);
			this.setNNCycles(0);
			this.setNNReadBW(0);
			this.setNNWriteBW(0);
			this.setNNKernelReadBW(0);
			this.setNNInImageReadBW(0);
			this.setComputeNNCycles(0);
			this.setComputeNNReadBW(0);
			this.setComputeNNWriteBW(0);
			this.setComputeTPCycles(0);
			this.setComputeTPReadBW(0);
			this.setComputeTPWriteBW(0);
		}

		public void setGraphs(long graphs)
		{
			this.graphs = graphs;
		}

		public long getGraphs()
		{
			return this.graphs;
		}

		public void setNodes(long nodes)
		{
			this.nodes = nodes;
		}

		public long getNodes()
		{
			return this.nodes;
		}

		public void setInstructions(long instructions)
		{
			this.instructions = instructions;
		}

		public long getInstructions()
		{
			return this.instructions;
		}

		public void setCycles(long cycles)
		{
			this.cycles = cycles;
		}

		public long getCycles()
		{
			return this.cycles;
		}

		/**
		 * Holds the value printed as clock cycles in the stats summary.
		 */
		public void setNNCycles(long cycles)
		{
			this.NNCycles = cycles;
		}

		public void setNNFinalCycles(long cycles)
		{
			this.NNFinalCycles = cycles;
		}

		public long getNNCycles()
		{
			return this.NNCycles;
		}

		public long getNNFinalCycles()
		{
			return this.NNFinalCycles;
		}

		public void setNNReadBW(long readBW)
		{
			this.NNReadBW = readBW;
		}

		public long getNNReadBW()
		{
			return this.NNReadBW;
		}

		public void setNNWriteBW(long writeBW)
		{
			this.NNWriteBW = writeBW;
		}

		public long getNNWriteBW()
		{
			return this.NNWriteBW;
		}

		public void setNNAXIReadBW(long readBW)
		{
			this.NNAXIReadBW = readBW;
		}

		public long getNNAXIReadBW()
		{
			return this.NNAXIReadBW;
		}

		public void setNNAXIWriteBW(long writeBW)
		{
			this.NNAXIWriteBW = writeBW;
		}

		public long getNNAXIWriteBW()
		{
			return this.NNAXIWriteBW;
		}

		public void setNNKernelReadBW(long readBW)
		{
			this.NNKernelReadBW = readBW;
		}

		public long getNNKernelReadBW()
		{
			return this.NNKernelReadBW;
		}

		public void setNNInImageReadBW(long readBW)
		{
			this.NNInImageReadBW = readBW;
		}

		public long getNNInImageReadBW()
		{
			return this.NNInImageReadBW;
		}


		public void setComputeNNCycles(long cycles)
		{
			this.ComputeNNcycles = cycles;
		}

		public long getComputeNNCycles()
		{
			return this.ComputeNNcycles;
		}

		public void setComputeNNReadBW(long readBW)
		{
			this.ComputeNNReadBW = readBW;
		}

		public long getComputeNNReadBW()
		{
			return this.ComputeNNReadBW;
		}

		public void setComputeNNWriteBW(long writeBW)
		{
			this.ComputeNNWriteBW = writeBW;
		}

		public long getComputeNNWriteBW()
		{
			return this.ComputeNNWriteBW;
		}

		public void setComputeTPCycles(long cycles)
		{
			this.ComputeTPCycles = cycles;
		}

		public long getComputeTPCycles()
		{
			return this.ComputeTPCycles;
		}

		public void setComputeTPReadBW(long readBW)
		{
			this.ComputeTPReadBW = readBW;
		}

		public long getComputeTPReadBW()
		{
			return this.ComputeTPReadBW;
		}

		public void setComputeTPWriteBW(long writeBW)
		{
			this.ComputeTPWriteBW = writeBW;
		}

		public long getComputeTPWriteBW()
		{
			return this.ComputeTPWriteBW;
		}

		public long getMacCount()
		{
			return MacCount;
		}
		public void setMacCount(long macCount)
		{
			this.MacCount = macCount;
		}
	}
}
