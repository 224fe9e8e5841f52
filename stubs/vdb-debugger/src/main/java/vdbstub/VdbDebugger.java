/*
 * Stand-in for the device's VDB debugger, written from the GDB/MI records this project's parsers
 * read. It listens on a loopback TCP port for one MI client and answers from a description of the
 * program: its target figures, its graph nodes (or OpenCL contexts and kernels) with their profile
 * counters. Running the program walks the nodes and reports them as the debugger would, a sub-graph
 * node with its sub-graph; in debug mode it stops before a node that has a breakpoint (-break-insert
 * [-t] NAME|ID, "main" being the graph's first node) until -exec-continue. From a stop, -exec-step
 * stops before the next node (the first of a sub-graph), -exec-next before the next node of this
 * graph or an outer one, -exec-finish before the first node after this sub-graph (the instruction
 * forms step as their line forms do); -exec-interrupt stops a running graph before its next node.
 *
 * Usage: java -jar vdb.jar --port N --program FILE [--mode debug|profile] [--graph-binary FILE]
 *        [--exit-at-end]
 *
 * The description is FILE itself when it starts with "# vdb", else FILE.vdb. Its lines:
 *   framework openvx|opencl
 *   target key=value ...        the target_info figures (type, freq_in_mhz, tpc, l2_cache, ...)
 *   node id=N key=value ...     name, type, status, parent (sub-graph), context (OpenCL),
 *                               layer_id, uid, operation, hardware, instruction, cycle, rdbw, wtbw,
 *                               kernel_rdbw, in_image_rdbw, axi_rdbw, axi_wtbw, more (the further
 *                               colon-separated profile numbers), time (how long the node runs,
 *                               in milliseconds)
 *   info key=value ...          an OpenCL-GPU kernel's profile record, reported once the kernel
 *                               of that name has run: index, name, type, cores
 *                               (how many GPU cores, 1 by default) and the counters each core
 *                               reports per group, GROUP=n:n:... for the groups FE, TX, PS, MC,
 *                               HI, L2 (PS: instructions first; HI: read and write 8-byte units
 *                               first, total and idle cycles 15th and 16th)
 */
package vdbstub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

public class VdbDebugger {

	private String framework = "openvx";
	private final Map<String, String> target = new LinkedHashMap<>();
	private final List<Map<String, String>> nodes = new ArrayList<>();
	private final List<Map<String, String>> infos = new ArrayList<>();
	private final String mode;
	private final Path graphBinary;
	private final boolean exitAtEnd;
	private final List<String> descriptionLines;

	private PrintStream out;
	private boolean connected;
	private Thread runner;
	private final Semaphore resume = new Semaphore(0);
	private int breakpoints;
	// breakpoint number -> the node it is set on; a temporary one goes on its first hit
	private final Map<Integer, Map<String, String>> breaks = new ConcurrentSkipListMap<>();
	private final List<Integer> temporaryBreaks = new CopyOnWriteArrayList<>();
	// the node the program is stopped before in debug mode, and that node's sub-graph depth
	private volatile Map<String, String> stoppedAt;
	private int stoppedDepth;
	// how the program was last resumed from stoppedAt ("step", "next", "finish"; null to continue)
	private volatile String stepping;
	private int steppingDepth;
	private volatile boolean interrupted;
	// the kernels run since their profile records were last asked for
	private final List<String> ranKernels = new CopyOnWriteArrayList<>();

	VdbDebugger(List<String> description, String mode, Path graphBinary, boolean exitAtEnd) {
		this.descriptionLines = description;
		this.mode = mode;
		this.graphBinary = graphBinary;
		this.exitAtEnd = exitAtEnd;
		for (String line : description) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] words = line.split("\\s+");
			if (words[0].equals("framework") && words.length > 1) {
				framework = words[1];
			} else if (words[0].equals("target")) {
				target.putAll(pairs(words));
			} else if (words[0].equals("node")) {
				nodes.add(pairs(words));
			} else if (words[0].equals("info")) {
				infos.add(pairs(words));
			}
		}
	}

	private static Map<String, String> pairs(String[] words) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 1; i < words.length; i++) {
			int eq = words[i].indexOf('=');
			if (eq > 0) {
				map.put(words[i].substring(0, eq), words[i].substring(eq + 1));
			}
		}
		return map;
	}

	public static void main(String[] args) throws IOException {
		int port = -1;
		String program = null;
		String mode = "debug";
		Path graphBinary = null;
		boolean exitAtEnd = false;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--port": port = Integer.parseInt(args[++i]); break;
			case "--program": program = args[++i]; break;
			case "--mode": mode = args[++i]; break;
			case "--graph-binary": graphBinary = Paths.get(args[++i]); break;
			case "--exit-at-end": exitAtEnd = true; break;
			default: break;
			}
		}
		if (port < 0 || program == null) {
			System.err.println("usage: vdb --port N --program FILE [--mode debug|profile] [--graph-binary FILE] [--exit-at-end]");
			System.exit(2);
		}
		List<String> description = readDescription(Paths.get(program));
		try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
			System.out.println("vdb: listening on " + server.getLocalPort());
			try (Socket client = server.accept()) {
				new VdbDebugger(description, mode, graphBinary, exitAtEnd).serve(client);
			}
		}
		System.out.println("vdb: exit");
		System.exit(0);
	}

	/** The program's description, or no lines when there is none. */
	static List<String> readDescription(Path program) throws IOException {
		if (Files.isRegularFile(program)) {
			byte[] head = new byte[5];
			try (var in = Files.newInputStream(program)) {
				if (in.read(head) == 5 && new String(head, StandardCharsets.ISO_8859_1).equals("# vdb")) {
					return Files.readAllLines(program);
				}
			}
		}
		Path sidecar = Paths.get(program + ".vdb");
		return Files.isRegularFile(sidecar) ? Files.readAllLines(sidecar) : new ArrayList<>();
	}

	void serve(Socket client) throws IOException {
		out = new PrintStream(client.getOutputStream(), true, StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
		print("(gdb) ");
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			int i = 0;
			while (i < line.length() && Character.isDigit(line.charAt(i))) {
				i++;
			}
			String token = line.substring(0, i);
			String[] words = line.substring(i).trim().split("\\s+");
			if (!command(token, words)) {
				break;
			}
		}
	}

	private synchronized void print(String record) {
		out.print(record + "\n");
		out.flush();
	}

	/** Answers one command; false when the debugger is to exit. */
	boolean command(String token, String[] words) throws IOException {
		String op = words[0];
		List<String> params = new ArrayList<>();
		for (int i = 1; i < words.length; i++) {
			if (words[i].startsWith("--thread") || words[i].startsWith("--frame")) {
				i++;
			} else {
				params.add(unquote(words[i]));
			}
		}
		switch (op) {
		case "-target-select":
			if (nodes.isEmpty()) {
				print(token + "^error,msg=\"No program description to debug\"");
				return true;
			}
			if (!target.containsKey("type") && !params.isEmpty()) {
				target.put("type", params.get(0));
			}
			connected = true;
			print(token + "^connected,framework=" + quote(framework));
			print("=framework-changed,framework=" + quote(framework));
			if (isOpenCL()) {
				Map<String, String> first = nodes.get(0);
				print("*stopped,reason=\"kernel-start\",frame=" + kernelFrame(first) + ",node-id=" + quote(first.get("id")));
			}
			return true;
		case "-target-info":
			print(token + "^done,target_info=" + tuple(target));
			return true;
		case "-graph-info": {
			String gid = params.isEmpty() ? "0" : params.get(0);
			print(token + "^done,graphid=" + quote(gid) + ",graph={addr=" + quote(String.format("0x%x", 0x100000 + Integer.decode(gid) * 0x1000))
					+ ",nodes=" + nodeList(childrenOf(gid)) + "}");
			return true;
		}
		case "-context-info": {
			List<String> contexts = new ArrayList<>();
			for (Map<String, String> n : nodes) {
				String cid = n.getOrDefault("context", "0");
				if (!contexts.contains(cid) && (params.isEmpty() || params.get(0).equals(cid))) {
					contexts.add(cid);
				}
			}
			StringBuilder b = new StringBuilder("[");
			for (String cid : contexts) {
				List<Map<String, String>> members = new ArrayList<>();
				for (Map<String, String> n : nodes) {
					if (n.getOrDefault("context", "0").equals(cid)) {
						members.add(n);
					}
				}
				b.append(b.length() > 1 ? "," : "").append("{id=").append(quote(cid)).append(",nodes=").append(nodeList(members)).append("}");
			}
			print(token + "^done,contexts=" + b + "]");
			return true;
		}
		case "-node-info": {
			Map<String, String> n = find(params.isEmpty() ? "" : params.get(0));
			if (n == null) {
				print(token + "^error,msg=\"No such node\"");
			} else {
				print(token + "^done,node={id=" + quote(n.get("id")) + ",addr=" + quote(address(n))
						+ ",type=" + quote(n.getOrDefault("type", "")) + ",name=" + quote(n.getOrDefault("name", "")) + ",insnlimit=\"0\",nodes="
						+ nodeList(childrenOf(n.get("id"))) + "}");
			}
			return true;
		}
		case "-profile-reset":
			print(token + "^done");
			return true;
		case "-profile-node":
			print(token + "^done,graphid=\"0\",nodes=" + profileNodes());
			return true;
		case "-profile-stats":
			print(token + "^done,stats=" + profileStats());
			return true;
		case "-profile-info":
			print(token + "^done,info=" + profileInfo());
			return true;
		case "-exec-run":
		case "-exec-continue":
			if (!connected) {
				print(token + "^error,msg=\"The program is not being run.\"");
				return true;
			}
			print(token + "^running");
			print("*running,thread-id=\"all\"");
			if (runner == null) {
				runner = new Thread(this::run, "vdb-run");
				runner.setDaemon(true);
				runner.start();
			} else {
				stoppedAt = null;
				resume.release();
			}
			return true;
		case "-exec-step":
		case "-exec-step-instruction":
		case "-exec-next":
		case "-exec-next-instruction":
		case "-exec-finish":
			step(token, op);
			return true;
		case "-exec-interrupt":
			interrupt(token);
			return true;
		case "-break-insert": {
			String location = params.isEmpty() ? "" : params.get(params.size() - 1);
			Map<String, String> n = "main".equals(location) && !nodes.isEmpty() ? nodes.get(0) : find(location);
			if (n == null) {
				n = findByName(location);
			}
			if (n == null) {
				print(token + "^error,msg=" + quote("Function \"" + location + "\" not defined."));
				return true;
			}
			breaks.put(++breakpoints, n);
			if (params.contains("-t")) {
				temporaryBreaks.add(breakpoints);
			}
			print(token + "^done,bkpt={number=" + quote(Integer.toString(breakpoints)) + ",type=\"breakpoint\",disp="
					+ quote(params.contains("-t") ? "del" : "keep") + ",enabled=\"y\",addr=" + quote(address(n)) + ",func=" + quote(n.getOrDefault("name", ""))
					+ ",times=\"0\"}");
			return true;
		}
		case "-break-delete":
			if (params.isEmpty() || params.contains("-a")) {
				breaks.clear();
			}
			for (String number : params) {
				if (number.matches("\\d+")) {
					breaks.remove(Integer.valueOf(number));
				}
			}
			print(token + "^done");
			return true;
		case "-gdb-exit":
			print(token + "^exit");
			return false;
		default:
			print(token + "^error,msg=" + quote("Undefined MI command: " + op.replaceFirst("^-", "")));
			return true;
		}
	}

	private boolean isOpenCL() {
		return framework.equalsIgnoreCase("opencl");
	}

	/** Runs the program: each pass over its graph (two when profiling), or over its kernels. */
	private void run() {
		try {
			if (isOpenCL()) {
				runKernels();
			} else {
				runGraph();
			}
			print("*stopped,reason=\"exited\",exit-code=\"0\"");
			if (exitAtEnd) {
				System.out.println("vdb: exit");
				System.exit(0);
			}
		} catch (InterruptedException e) {
			// the client went away
		}
	}

	private void runGraph() throws InterruptedException {
		int passes = "profile".equals(mode) ? 2 : 1;
		writeGraphBinary();
		for (int pass = 0; pass < passes; pass++) {
			if ("profile".equals(mode)) {
				print("*stopped,reason=\"graph-verified\",node-id=\"0\",graphid=\"0\"");
				resume.acquire();
			}
			walk("0", 0);
			print("*stopped,reason=\"exited-normally\",type=\"graph\",graphid=\"0\"");
			resume.acquire();
		}
	}

	/** Runs the nodes of a graph in order, each sub-graph node with its sub-graph. */
	private void walk(String gid, int depth) throws InterruptedException {
		for (Map<String, String> n : childrenOf(gid)) {
			if ("debug".equals(mode) && !stepAt(n, depth)) {
				breakAt(n, depth);
			}
			print("=node-changed,graphid=\"0\",node-id=" + quote(String.format("0x%x", Integer.parseInt(n.get("id")))) + ",status=\"active\"");
			Thread.sleep(number(n, "time"));
			walk(n.get("id"), depth + 1);
			n.put("status", "complete");
			print("=node-changed,graphid=\"0\",node-id=" + quote(String.format("0x%x", Integer.parseInt(n.get("id")))) + ",status=\"complete\"");
		}
	}

	/** Stops before the node when the last step ends there or the client interrupted the run. */
	private boolean stepAt(Map<String, String> n, int depth) throws InterruptedException {
		String reason = null;
		if (interrupted) {
			reason = "\"signal-received\",signal-name=\"SIGINT\",signal-meaning=\"Interrupt\"";
		} else if ("step".equals(stepping) || "next".equals(stepping) && depth <= steppingDepth) {
			reason = "\"end-stepping-range\"";
		} else if ("finish".equals(stepping) && depth < steppingDepth) {
			reason = "\"function-finished\"";
		}
		if (reason != null) {
			stop(reason, n, depth);
		}
		return reason != null;
	}

	/** Reports the stop before the node, with its frame, and waits until the client resumes. */
	private void stop(String reason, Map<String, String> n, int depth) throws InterruptedException {
		interrupted = false;
		stepping = null;
		stoppedDepth = depth;
		stoppedAt = n;
		print("*stopped,reason=" + reason + ",node-id=" + quote(n.get("id")) + ",frame={addr=" + quote(address(n)) + ",func="
				+ quote(n.getOrDefault("name", "")) + ",args=[]}");
		resume.acquire();
	}

	/** Resumes the program stopped before a node for a step, next or finish (see the top). */
	private void step(String token, String op) {
		if (stoppedAt == null) {
			print(token + "^error,msg=\"The program is not being run.\"");
			return;
		}
		if (op.equals("-exec-finish") && stoppedDepth == 0) {
			print(token + "^error,msg=" + quote("\"finish\" not meaningful in the outermost frame."));
			return;
		}
		stepping = op.startsWith("-exec-step") ? "step" : op.startsWith("-exec-next") ? "next" : "finish";
		steppingDepth = stoppedDepth;
		stoppedAt = null;
		print(token + "^running");
		print("*running,thread-id=\"all\"");
		resume.release();
	}

	/** A running graph stops before its next node. */
	private void interrupt(String token) {
		print(token + "^done");
		if (runner != null && stoppedAt == null) {
			interrupted = true;
		}
	}

	/** Stops before the node when a breakpoint is set on it, until the client continues. */
	private void breakAt(Map<String, String> n, int depth) throws InterruptedException {
		for (Map.Entry<Integer, Map<String, String>> b : new ArrayList<>(breaks.entrySet())) {
			if (b.getValue() == n) {
				boolean temporary = temporaryBreaks.remove(b.getKey());
				if (temporary) {
					breaks.remove(b.getKey());
				}
				stop("\"breakpoint-hit\",disp=" + quote(temporary ? "del" : "keep") + ",bkptno=" + quote(b.getKey().toString()), n, depth);
				return;
			}
		}
	}

	private static String address(Map<String, String> n) {
		return String.format("0x%x", Integer.parseInt(n.get("id")) << 20);
	}

	/** Runs the kernels; the first one's start was told at -target-select, a profile run stops at no other. */
	private void runKernels() throws InterruptedException {
		for (int i = 0; i < nodes.size(); i++) {
			Map<String, String> n = nodes.get(i);
			if (i > 0 && !"profile".equals(mode)) {
				print("*stopped,reason=\"kernel-start\",frame=" + kernelFrame(n) + ",node-id=" + quote(n.get("id")));
				resume.acquire();
			}
			n.put("status", "complete");
			ranKernels.add(n.getOrDefault("name", ""));
			print("=node-changed,context-id=" + quote(n.getOrDefault("context", "0")) + ",node-id=" + quote(n.get("id")) + ",status=\"complete\"");
			print("*stopped,reason=\"exited-normally\",type=\"kernel\",cid=" + quote(n.getOrDefault("context", "0")) + ",kid=" + quote(n.get("id")));
			resume.acquire();
		}
	}

	private String kernelFrame(Map<String, String> n) {
		return "{addr=" + quote(address(n)) + ",func=" + quote(n.getOrDefault("name", ""))
				+ ",cid=" + quote(n.getOrDefault("context", "0")) + "}";
	}

	/** Writes the verified graph, as described, to the graph binary file asked for. */
	private void writeGraphBinary() {
		if (graphBinary == null) {
			return;
		}
		try {
			Files.write(graphBinary, descriptionLines);
		} catch (IOException e) {
			print("&" + quote("cannot write " + graphBinary + ": " + e.getMessage()));
		}
	}

	private Map<String, String> find(String id) {
		for (Map<String, String> n : nodes) {
			if (n.get("id").equals(id)) {
				return n;
			}
		}
		return null;
	}

	private Map<String, String> findByName(String name) {
		for (Map<String, String> n : nodes) {
			if (name.equals(n.get("name"))) {
				return n;
			}
		}
		return null;
	}

	private List<Map<String, String>> childrenOf(String gid) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> n : nodes) {
			if (n.getOrDefault("parent", "0").equals(gid)) {
				list.add(n);
			}
		}
		return list;
	}

	private String nodeList(List<Map<String, String>> list) {
		StringBuilder b = new StringBuilder("[");
		for (Map<String, String> n : list) {
			b.append(b.length() > 1 ? "," : "").append("{id=").append(quote(n.get("id"))).append(",type=").append(quote(n.getOrDefault("type", "")))
					.append(",name=").append(quote(n.getOrDefault("name", ""))).append(",status=").append(quote(n.getOrDefault("status", "idle")))
					.append(",insnlimit=\"0\",children=").append(quote(Integer.toString(childrenOf(n.get("id")).size()))).append("}");
		}
		return b.append("]").toString();
	}

	private static long number(Map<String, String> n, String key) {
		try {
			return Long.parseLong(n.getOrDefault(key, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private String profileNodes() {
		StringBuilder b = new StringBuilder("[");
		for (Map<String, String> n : nodes) {
			String numbers = number(n, "instruction") + ":" + number(n, "cycle") + ":" + number(n, "rdbw") + ":" + number(n, "wtbw") + ":"
					+ number(n, "kernel_rdbw") + ":" + number(n, "in_image_rdbw") + ":" + (n.containsKey("more") ? n.get("more") + ":" : "");
			b.append(b.length() > 1 ? "," : "").append("{id=").append(quote(n.get("id"))).append(",layer_id=")
					.append(quote(n.getOrDefault("layer_id", n.get("id")))).append(",uid=").append(quote(n.getOrDefault("uid", "-1")))
					.append(",operaton_id=").append(quote(n.getOrDefault("operation", "0"))).append(",name=").append(quote(n.getOrDefault("name", "")))
					.append(",hardware=").append(quote(n.getOrDefault("hardware", "NNE"))).append(",numbers=").append(quote(numbers)).append("}");
		}
		return b.append("]").toString();
	}

	/** The profile records of the kernels run since the last call: each core with the kernel's groups. */
	private String profileInfo() {
		StringBuilder b = new StringBuilder("[");
		for (Map<String, String> info : infos) {
			if (!ranKernels.contains(info.getOrDefault("name", ""))) {
				continue;
			}
			Map<String, String> fields = new LinkedHashMap<>();
			StringBuilder groups = new StringBuilder("[");
			for (Map.Entry<String, String> e : info.entrySet()) {
				if (e.getKey().matches("FE|TX|PS|MC|HI|L2")) {
					groups.append(groups.length() > 1 ? "," : "").append("{name=").append(quote(e.getKey())).append(",numbers=").append(quote(e.getValue())).append("}");
				} else if (!e.getKey().equals("cores")) {
					fields.put(e.getKey(), e.getValue());
				}
			}
			StringBuilder cores = new StringBuilder("[");
			for (int i = 0; i < Math.max(1, number(info, "cores")); i++) {
				cores.append(i > 0 ? "," : "").append("{cid=").append(quote(Integer.toString(i))).append(",groups=").append(groups).append("]}");
			}
			String head = tuple(fields);
			b.append(b.length() > 1 ? "," : "").append(head, 0, head.length() - 1).append(fields.isEmpty() ? "" : ",").append("cores=").append(cores).append("]}");
		}
		ranKernels.clear();
		return b.append("]").toString();
	}

	private String profileStats() {
		String[] keys = { "instruction", "cycle", "rdbw", "wtbw", "axi_rdbw", "axi_wtbw", "kernel_rdbw", "in_image_rdbw" };
		Map<String, String> stats = new LinkedHashMap<>();
		stats.put("graph", "1");
		stats.put("node", Integer.toString(nodes.size()));
		for (String key : keys) {
			long sum = 0;
			for (Map<String, String> n : nodes) {
				sum += number(n, key);
			}
			stats.put(key, Long.toString(sum));
		}
		return tuple(stats);
	}

	private static String tuple(Map<String, String> map) {
		StringBuilder b = new StringBuilder("{");
		for (Map.Entry<String, String> e : map.entrySet()) {
			b.append(b.length() > 1 ? "," : "").append(e.getKey()).append("=").append(quote(e.getValue()));
		}
		return b.append("}").toString();
	}

	/** A c-string: the text quoted, its quotes and backslashes escaped. */
	private static String quote(String s) {
		return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
	}

	private static String unquote(String s) {
		return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\") : s;
	}
}
