/*
 * Holds the fixed counter-name tables: ordered string lists of counter names for each group,
 * integer-id-to-name maps for the V2 hardware modules, maps from each list to a group title, and
 * per-variant lists that pair a general map with a hardware map. Every table is built once, when
 * the interface is first initialized, by initializers that run top to bottom, so each table must
 * be declared below the tables it reads. The title maps are keyed by the lists themselves, so
 * lookups compare list contents, and iterating them follows put order. The V2 name lists are
 * copied out of the id maps, so their order is the maps' hash iteration order. Every reference is
 * final, but the lists and maps behind them stay mutable and are shared by all users.
 */
package com.zalrato.vdt.vanalyzer.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/*
 * define all the counter name
 * */
public interface ICounterNameConstants1 {
    /**
     * A String literal in an interface is a compile-time constant, so other classes get this colon
     * copied into their own compiled code; changing it means rebuilding them too.
     */
    String SEPARATE = ":";

    /**
     * Each list here is built by double-brace initialization: an anonymous ArrayList subclass
     * whose instance block calls add in order. Its getClass() is therefore never ArrayList.class,
     * but List.equals only checks that the other object is a List with equal elements in order, so
     * a plain ArrayList of the same four names is an equal key. This object is a key in
     * CL_GENERAL_GROUP_COUNTERS_MAP. Adding or removing a
     * name after that map is built changes its hashCode, and the map then stops finding it,
     * even when the lookup passes this same object.
     */
    List<String> CL_OVERALL_GROUP = new ArrayList<String>() {
        // A fixed serialization id for this anonymous subclass, so that if it is serialized the id
        // does not depend on how the class was compiled.
        private static final long serialVersionUID = 1L;

        {
            // This exact string also appears in CL_OVERALL_GROUP_V1, both GL overall lists and
            // TIME_GROUP, so a name alone does not tell which group it came from; resolve it
            // together with its list or its group title.
            add("Elapse time (microsec)");
            add("GPU utilization (%)");
            add("GPU cycles");
            add("GPU idle cycles");
        }
    };

    /**
     * Matches CL_OVERALL_GROUP at indexes 0 and 1 but holds Total cycles and Total idle cycles at
     * indexes 2 and 3. Because of that difference the two lists are unequal and would be separate
     * keys in any map holding both.
     */
    List<String> CL_OVERALL_GROUP_V1 = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            add("Elapse time (microsec)");
            add("GPU utilization (%)");
            add("Total cycles");
            add("Total idle cycles");
        }
    };

    /**
     * Read, write and total bandwidth in that order. The same three strings open
     * GL_AXI_BANDWIDTH_GROUP and GL_AXI_BANDWIDTH_GROUP_V1, and this list is the AXI Bandwidth key
     * in both CL general maps. The subclass declares no serialVersionUID, so if it is serialized
     * Java computes the id from the class.
     */
    List<String> CL_BANDWIDTH_GROUP = new ArrayList<String>() {
        {
            add("Read bandwidth (byte)");
            add("Write bandwidth (byte)");
            add("Total bandwidth (byte)");
        }
    };

    /**
     * The first, second and fourth names also sit at indexes 4, 5 and 7 of
     * GL_SHADER_PRPCESSING_GROUP and in HW_VERTEX_SHADER_GROUP style lists, spelled the same.
     * Matching against these strings is exact and case-sensitive, so any reader that compares
     * counter names must use them character for character.
     */
    List<String> CL_PIXEL_SHADER_GROUP = new ArrayList<String>() {
        {
            add("PS instruction count");
            add("PS branch instruction count");
            add("PS texture fetch count");
            add("Rendered pixel count");
        }
    };

    /**
     * Min, max, total latency and sample count, in that order: index 2 is the total and index 3
     * the count. The same four strings close HW_MEMORY_CONTROL_GROUP and appear inside
     * HW_MCC_MODULE_GROUP and HW_MCZ_MODULE_GROUP. Reordering here changes which name each index
     * gives to every reader of this list.
     */
    List<String> CL_lATENCY_GROUP = new ArrayList<String>() {
        {
            add("Min latency");
            add("Max latency");
            add("Total latency");
            add("Sample count");
        }
    };

    /**
     * Seven names, keyed as Overall only in GL_GENERAL_GROUP_COUNTERS_MAP. Index 0 is the frame
     * rate and index 3 the elapsed time. The V1 map uses GL_OVERALL_GROUP_V1 instead.
     */
    List<String> GL_OVERALL_GROUP = new ArrayList<String>() {
        {
            add("Frame rate (frames/sec)");
            add("Driver utilization (%)");
            add("GPU utilization (%)");
            add("Elapse time (microsec)");
            add("Driver time (microsec)");
            add("GPU cycles");
            add("GPU idle cycles");
        }
    };

    /**
     * Same as GL_OVERALL_GROUP except at indexes 5 and 6, which read Total cycles and Total idle
     * cycles. The two lists are therefore unequal and never stand in for each other as map keys.
     */
    List<String> GL_OVERALL_GROUP_V1 = new ArrayList<String>() {
        {
            add("Frame rate (frames/sec)");
            add("Driver utilization (%)");
            add("GPU utilization (%)");
            add("Elapse time (microsec)");
            add("Driver time (microsec)");
            add("Total cycles");
            add("Total idle cycles");
        }
    };

    /**
     * Holds the same six strings in the same order as GL_OPENGL_ES20_GROUP. Lists are equal by
     * content, so when both are put into one HashMap the second put finds the entry made by the
     * first. HashMap keeps the first key object and only replaces the value.
     * GL_GENERAL_GROUP_COUNTERS_MAP and its V1 form therefore each hold one entry for the pair,
     * keyed by this ES11 object. Ten puts give nine entries in each map.
     */
    List<String> GL_OPENGL_ES11_GROUP = new ArrayList<String>() {
        {
            add("Total calls");
            add("Total draw calls");
            add("Total state change calls");
            add("Point count");
            add("Line count");
            add("Triangle count");
        }
    };

    /**
     * A separate object, but equal to GL_OPENGL_ES11_GROUP under List.equals and with the same
     * hashCode. A lookup with either list, or with any list of these six names in this order,
     * reaches the same map entry. Changing one of the two lists splits them back into separate
     * keys the next time a map is built.
     */
    List<String> GL_OPENGL_ES20_GROUP = new ArrayList<String>() {
        {
            add("Total calls");
            add("Total draw calls");
            add("Total state change calls");
            add("Point count");
            add("Line count");
            add("Triangle count");
        }
    };

    /**
     * Ends in Fill count and stroke count instead of the point, line and triangle names, so it is
     * its own key. The general GL maps thus hold two entries titled OpenGL: this one and the
     * merged ES pair. The last name starts in lower case; string comparison is case-sensitive, so
     * matchers must use it as written.
     */
    List<String> GL_OPENGL_VG11_GROUP = new ArrayList<String>() {
        {
            add("Total calls");
            add("Total draw calls");
            add("Total state change calls");
            add("Fill count");
            add("stroke count");
        }
    };

    /**
     * The same three strings, in the same order, as GL_VERTEXT_PRPCESSING_GROUP. The V1 general GL
     * map uses this list and the plain map uses the other. They are never in one map together, so
     * their equality never merges entries. A lookup with either list in either map still succeeds
     * because only contents count.
     */
    List<String> GL_VERTEXT_PRPCESSING_GROUP_V1 = new ArrayList<String>() {
        {
            add("Input vertex count");
            add("Vertics per batch");
            add("Vertics per primitive");
        }
    };

    /**
     * The plain GL map's Vertex Processing key. A new list with the same three names finds this
     * entry.
     */
    List<String> GL_VERTEXT_PRPCESSING_GROUP = new ArrayList<String>() {
        {
            add("Input vertex count");
            add("Vertics per batch");
            add("Vertics per primitive");
        }
    };

    /**
     * Shared unchanged by both general GL maps under the title Primitive Processing. The same four
     * count names, apart from the output one, also appear in HW_PRIMITIVE_ASSEMBLY_GROUP, where
     * they are in a different order.
     */
    List<String> GL_PRIMITIVE_PRPCESSING_GROUP = new ArrayList<String>() {
        {
            add("Input primitive count");
            add("Depth clipped count");
            add("Trivial rejected count");
            add("Culled count");
            add("Output primitive count");
        }
    };

    /**
     * Two of the four names contain a percent sign and an ampersand as literal text. They are
     * plain strings with no formatting role here, but any code that later uses them as a format
     * pattern would read the percent sign as a directive.
     */
    List<String> GL_PIXEL_PRPCESSING_GROUP = new ArrayList<String>() {
        {
            add("Valid pixel count");
            add("% alpha test fail");
            add("% depth&stencil test fail");
            add("Overdraw");
        }
    };

    /**
     * Eight names split into two halves: indexes 0 to 3 are the VS counts and 4 to 7 the PS
     * counts, and each half follows instruction, branch, texture, rendered. The plain GL map keys
     * Shader Processing to this list.
     */
    List<String> GL_SHADER_PRPCESSING_GROUP = new ArrayList<String>() {
        {
            add("VS instruction count");
            add("VS branch instruction count");
            add("VS texture fetch count");
            add("Rendered vertex count");
            add("PS instruction count");
            add("PS branch instruction count");
            add("PS texture fetch count");
            add("Rendered pixel count");
        }
    };

    /**
     * Keeps the same eight slots and halves as GL_SHADER_PRPCESSING_GROUP but uses texld and
     * prefixed rendered names at indexes 2, 3, 6 and 7. So the V1 map's Shader Processing key is
     * unequal to the plain one. These eight strings match the first four entries of
     * HW_VS_MODULE_GROUP and of HW_PS_MODULE_GROUP.
     */
    List<String> GL_SHADER_PRPCESSING_GROUP_V1 = new ArrayList<String>() {
        {
            add("VS instruction count");
            add("VS branch instruction count");
            add("VS texld instruction count");
            add("VS rendered vertex count");
            add("PS instruction count");
            add("PS branch instruction count");
            add("PS texld instruction count");
            add("PS rendered pixel count");
        }
    };

    /**
     * Bilinear, trilinear, total, then discarded. HW_TEXTURE_GROUP and HW_TX_MODULE_GROUP list the
     * same four strings with discarded before total, so the same name has a different index in
     * each list. Do not carry a position from one list over to another.
     */
    List<String> GL_TEXTURING_GROUP = new ArrayList<String>() {
        {
            add("Total bilinear requests");
            add("Total trilinear requests");
            add("Total texture requests");
            add("Total discarded texture requests");
        }
    };

    /**
     * Nine names: the plain read, write and total bandwidth, an OCB triple in the same pattern,
     * then three stall names with an HI prefix. Used only by the V1 general GL map, and through
     * the alias also by GL_GENERAL_GROUP_COUNTERS_MAP_V2.
     */
    List<String> GL_AXI_BANDWIDTH_GROUP_V1 = new ArrayList<String>() {
        {
            add("Read bandwidth (byte)");
            add("Write bandwidth (byte)");
            add("Total bandwidth (byte)");
            add("Read OCB bandwidth (byte)");
            add("Write OCB bandwidth (byte)");
            add("Total OCB bandwidth (byte)");
            add("HI AXI cycles when read request stalled");
            add("HI AXI cycles when write request stalled");
            add("HI AXI cycles when write data stalled");
        }
    };

    /**
     * Six names. The last three equal HW_AXI_IO_GROUP word for word, so in GL_GROUP_COUNTERS those
     * stall names appear under both AXI Bandwidth and AXI I/O.
     */
    List<String> GL_AXI_BANDWIDTH_GROUP = new ArrayList<String>() {
        {
            add("Read bandwidth (byte)");
            add("Write bandwidth (byte)");
            add("Total bandwidth (byte)");
            add("AXI cycles when read request stalled");
            add("AXI cycles when write request stalled");
            add("AXI cycles when write data stalled");
        }
    };

    /**
     * Two names, keyed as Time only in CL_GENERAL_GROUP_COUNTERS_MAP. The V1 CL map has no Time
     * entry, and neither does the V2 map, which is the same object. Both time names also appear in
     * the GL overall lists.
     */
    List<String> TIME_GROUP = new ArrayList<String>() {
        {
            add("Elapse time (microsec)");
            add("Driver time (microsec)");
        }
    };

    /**
     * The Overall GPU Counters list of HW_GROUP_COUNTERS_MAP. That single map object is the second
     * element of both CL_GROUP_COUNTERS and GL_GROUP_COUNTERS, so a change made to it through one
     * list shows through the other.
     */
    List<String> HW_OVERALL_GPU_COUNTERS_GROUP = new ArrayList<String>() {
        {
            add("GPU cycles");
            add("Requests to read 64 bit");
            add("Requests to write 64 bit");
            add("GPU total cycles");
            add("GPU idle cycles");
        }
    };

    /**
     * Nine VS names. The last four (non-idle starve, starve, stall, processing) are the same four
     * strings at the end of HW_PRIMITIVE_ASSEMBLY_GROUP, HW_RASTER_GROUP and HW_TEXTURE_GROUP, and
     * also in HW_SETUP_GROUP with other names between them. Identify such a counter by its group
     * and its name, never by name alone.
     */
    List<String> HW_VERTEX_SHADER_GROUP = new ArrayList<String>() {
        {
            add("VS instruction count");
            add("VS branch instruction count");
            add("VS texture fetch count");
            add("Rendered vertex count");
            add("VS source");
            add("Non-idle starve count");
            add("Starve count");
            add("Stall count");
            add("Processing count");
        }
    };

    /**
     * Ten names. Input vertex and input primitive come first, and the depth-clipped,
     * trivial-rejected and culled counts follow the output count. The shared starve, stall and
     * processing names close the list.
     */
    List<String> HW_PRIMITIVE_ASSEMBLY_GROUP = new ArrayList<String>() {
        {
            add("Input vertex count");
            add("Input primitive count");
            add("Output primitive count");
            add("Depth clipped count");
            add("Trivial rejected count");
            add("Culled count");
            add("Non-idle starve count");
            add("Starve count");
            add("Stall count");
            add("Processing count");
        }
    };

    /**
     * Triangle and line names plus the shared starve and stall names. Processing count is last,
     * after the received and sent pairs, rather than right after stall count as in the
     * neighbouring lists.
     */
    List<String> HW_SETUP_GROUP = new ArrayList<String>() {
        {
            add("Culled triangle count");
            add("Culled lines count");
            add("Non-idle starve count");
            add("Starve count");
            add("Stall count");
            add("Received triangle count");
            add("Sent triangle count");
            add("Received line count");
            add("Sent line count");
            add("Processing count");
        }
    };

    /**
     * Eleven raster names. Three of them end in counter or counte rather than count, and lookups
     * must match the strings exactly as written here.
     */
    List<String> HW_RASTER_GROUP = new ArrayList<String>() {
        {
            add("Valid pixel count");
            add("Total quad count");
            add("Valid quad count after early z");
            add("Total primitive count");
            add("Pipe cache miss counte");
            add("Prefetch cache miss counter");
            add("EEZ culled counter");
            add("Non-idle starve count");
            add("Starve count");
            add("Stall count");
            add("Processing count");
        }
    };

    /**
     * Thirteen names. The first four are the same strings as GL_TEXTURING_GROUP, but total and
     * discarded are in the opposite order, so index 2 means discarded here and total there.
     */
    List<String> HW_TEXTURE_GROUP = new ArrayList<String>() {
        {
            add("Total bilinear requests");
            add("Total trilinear requests");
            add("Total discarded texture requests");
            add("Total texture requests");
            add("Mem read count");
            add("Mem read in 8B count");
            add("Cache miss count");
            add("Cache hit texel count");
            add("Cache miss texel count");
            add("Non-idle starve count");
            add("Starve count");
            add("Stall count");
            add("Processing count");
        }
    };

    /**
     * Nine names with a PS prefix on the first eight. The same nine strings in the same order make
     * up HW_PS_MODULE_GROUP, so the two lists are equal. HW_PIXEL_SHADER_GROUP is only in
     * HW_GROUP_COUNTERS_MAP and HW_PS_MODULE_GROUP only in HW_GROUP_COUNTERS_MAP_V1, so the
     * equality never merges map entries.
     */
    List<String> HW_PIXEL_SHADER_GROUP = new ArrayList<String>() {
        {
            add("PS instruction count");
            add("PS branch instruction count");
            add("PS texld instruction count");
            add("PS rendered pixel count");
            add("PS non-idle starve count");
            add("PS starve count");
            add("PS stall count");
            add("PS processing count");
            add("Shader Cycle count");
        }
    };

    /**
     * Killed and drawn counts for the color and depth pipes, with no PE0 or PE1 prefix.
     * HW_PE_MODULE_GROUP repeats these four for two engines, prefixed.
     */
    List<String> HW_PIXEL_ENGINE_GROUP = new ArrayList<String>() {
        {
            add("Pixel count killed by color pipe");
            add("Pixel count killed by depth pipe");
            add("Pixel count drawn by color pipe");
            add("Pixel count drawn by depth pipe");
        }
    };

    /**
     * Three request totals followed by the same four latency names as CL_lATENCY_GROUP, in the
     * same order.
     */
    List<String> HW_MEMORY_CONTROL_GROUP = new ArrayList<String>() {
        {
            add("Total read req 8B from pipeline");
            add("Total read req 8B from IP");
            add("Total write req 8B from pipeline");
            add("Min latency");
            add("Max latency");
            add("Total latency");
            add("Sample count");
        }
    };

    /**
     * Exactly the last three names of GL_AXI_BANDWIDTH_GROUP. The title map keys it as AXI I/O.
     */
    List<String> HW_AXI_IO_GROUP = new ArrayList<String>() {
        {
            add("AXI cycles when read request stalled");
            add("AXI cycles when write request stalled");
            add("AXI cycles when write data stalled");
        }
    };

    /**
     * Four FE names. It is the last entry put into HW_GROUP_COUNTERS_MAP, so iteration reaches it
     * last. Its stall and starve strings match the FE stall and starve names in
     * HW_FE_MODULE_GROUP.
     */
    List<String> HW_FE_GROUP = new ArrayList<String>() {
        {
            add("FE draw count");
            add("FE out vertex count");
            add("FE stall count");
            add("FE starve count");
        }
    };

    /**
     * First list of the V1 hardware set. Draw and vertex-out names carry no FE prefix, while the
     * stall, starve and processing names do.
     */
    List<String> HW_FE_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Draw count");
            add("Vertex out count");
            add("Vertex cache miss count");
            add("Vertex cache look-up count");
            add("FE stall count");
            add("FE starve count");
            add("FE processing count");
        }
    };

    /**
     * Nine VS names. Its first four equal indexes 0 to 3 of GL_SHADER_PRPCESSING_GROUP_V1. Starve,
     * stall and processing are capitalized (VS Starve count), unlike the lower-case forms in the
     * PS list, so matching must respect case.
     */
    List<String> HW_VS_MODULE_GROUP = new ArrayList<String>() {
        {
            add("VS instruction count");
            add("VS branch instruction count");
            add("VS texld instruction count");
            add("VS rendered vertex count");
            add("VS Non-idle starve count");
            add("VS Starve count");
            add("VS Stall count");
            add("VS Processing count");
            add("Shader Cycle count");
        }
    };

    /**
     * Same nine strings, in the same order, as HW_PIXEL_SHADER_GROUP, so the two lists are equal.
     * They sit in different title maps, so no entry collapses. A lookup in the V1 map with
     * HW_PIXEL_SHADER_GROUP still finds PS Module, because only contents count.
     */
    List<String> HW_PS_MODULE_GROUP = new ArrayList<String>() {
        {
            add("PS instruction count");
            add("PS branch instruction count");
            add("PS texld instruction count");
            add("PS rendered pixel count");
            add("PS non-idle starve count");
            add("PS starve count");
            add("PS stall count");
            add("PS processing count");
            add("Shader Cycle count");
        }
    };

    /**
     * Thirteen names, the four PA-prefixed starve, stall and processing names last. It adds
     * dropped and frustum-clip names to what HW_PRIMITIVE_ASSEMBLY_GROUP lists, so the two are
     * unequal keys.
     */
    List<String> HW_PA_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Input vertex count");
            add("Input primitive count");
            add("Output primitive count");
            add("Depth clipped count");
            add("Trivial rejected count");
            add("Culled primitive count");
            add("Dropped primitive count");
            add("Frustum clipped primitive count");
            add("Frustum clip dropped primitive count");
            add("PA non-idle starve count");
            add("PA starve count");
            add("PA stall count");
            add("PA processing count");
        }
    };

    /**
     * Thirteen SE names. SE non-idle starve count comes after the received and sent pairs, later
     * than in the other V1 lists, so its index is not the same as in PA or RA.
     */
    List<String> HW_SE_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Culled triangle count");
            add("Culled lines count");
            add("Clipped triangle count");
            add("Clipped lines count");
            add("SE starve count");
            add("SE stall count");
            add("Received triangle count");
            add("Sent triangle count");
            add("Received line count");
            add("Sent line count");
            add("SE non-idle starve count");
            add("SE trivial rejected line count");
            add("SE processing count");
        }
    };

    /**
     * Fifteen names. Two of the cache miss names repeat the word pipe, and the strings must be
     * matched exactly as written. The RA-prefixed starve, stall and processing names come last.
     */
    List<String> HW_RA_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Valid pixel count");
            add("Total quad count");
            add("RA valid quad count after early z");
            add("Total primitive count");
            add("Render pipe pipe cache miss count");
            add("Prefetch cache miss count");
            add("Render pipe pipe hz cache miss count");
            add("Prefetch hz cache miss count");
            add("Output quad count");
            add("Output pixel count");
            add("Eez culled count");
            add("RA non-idle starve count");
            add("RA starve count");
            add("RA stall count");
            add("RA processing count");
        }
    };

    /**
     * Twelve names. The first four repeat HW_TEXTURE_GROUP's order (discarded before total); two
     * Mc pairs follow, then the TX-prefixed starve, stall and processing names.
     */
    List<String> HW_TX_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Total bilinear requests");
            add("Total trilinear requests");
            add("Total discarded texture requests");
            add("Total texture requests");
            add("Mc0 miss count");
            add("Mc0 memory request byte count");
            add("Mc1 miss count");
            add("Mc1 memory request byte count");
            add("TX non-idle starve count");
            add("TX starve count");
            add("TX stall count");
            add("TX processing count");
        }
    };

    /**
     * Eight names: the HW_PIXEL_ENGINE_GROUP pattern for PE0 at indexes 0 to 3 and for PE1 at 4 to
     * 7. The same eight strings are the values of PE_COUNTERS_ID_NAME_MAP_V2, but the list made
     * from that map does not follow put order.
     */
    List<String> HW_PE_MODULE_GROUP = new ArrayList<String>() {
        {
            add("PE0 pixel count killed by color pipe");
            add("PE0 pixel count killed by depth pipe");
            add("PE0 pixel count drawn by color pipe");
            add("PE0 pixel count drawn by depth pipe");
            add("PE1 pixel count killed by color pipe");
            add("PE1 pixel count killed by depth pipe");
            add("PE1 pixel count drawn by color pipe");
            add("PE1 pixel count drawn by depth pipe");
        }
    };

    /**
     * Twenty-seven names in four runs: color, depth and other request totals, then the four
     * latency names, then nine bandwidth names. The first eighteen are word for word
     * HW_MCZ_MODULE_GROUP, so the two lists stay unequal only because of the bandwidth tail.
     */
    List<String> HW_MCC_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Total read req 8B from color pipeline");
            add("Total read req 8B sent out from color pipeline");
            add("Total write req 8B from color pipeline");
            add("Total read req sent out from color pipeline");
            add("Total write req from color pipeline");
            add("Total read req 8B from depth pipeline");
            add("Total read req 8B sent out from depth pipeline");
            add("Total write req 8B from depth pipeline");
            add("Total read req sent out from depth pipeline");
            add("Total write req from depth pipeline");
            add("Total read req 8B from other pipeline");
            add("Total write req 8B from other pipeline");
            add("Total read req from other pipeline");
            add("Total write req from other pipeline");
            add("Min latency");
            add("Max latency");
            add("Total latency");
            add("Sample count");
            add("Fe read bandwidth counters");
            add("Mmu read bandwidth counters");
            add("Blt read bandwidth counters");
            add("Sh0 read bandwidth counters");
            add("Sh1 read bandwidth counters");
            add("Pe write bandwidth counters");
            add("Blt write bandwidth counters");
            add("Sh0 write bandwidth counters");
            add("Sh1 write bandwidth counters");
        }
    };

    /**
     * Eighteen names, equal to the first eighteen of HW_MCC_MODULE_GROUP. Keep that in mind when
     * editing either list: if MCC lost its bandwidth names, the two lists would be equal and one
     * V1 title entry would overwrite the other.
     */
    List<String> HW_MCZ_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Total read req 8B from color pipeline");
            add("Total read req 8B sent out from color pipeline");
            add("Total write req 8B from color pipeline");
            add("Total read req sent out from color pipeline");
            add("Total write req from color pipeline");
            add("Total read req 8B from depth pipeline");
            add("Total read req 8B sent out from depth pipeline");
            add("Total write req 8B from depth pipeline");
            add("Total read req sent out from depth pipeline");
            add("Total write req from depth pipeline");
            add("Total read req 8B from other pipeline");
            add("Total write req 8B from other pipeline");
            add("Total read req from other pipeline");
            add("Total write req from other pipeline");
            add("Min latency");
            add("Max latency");
            add("Total latency");
            add("Sample count");
        }
    };

    /**
     * Eighteen names: seven for HI0, the same seven for HI1, then four totals with no prefix. The
     * HI0 and HI1 halves line up by position, so index i and index i+7 are the same counter for
     * the two HI units.
     */
    List<String> HW_HI_MODULE_GROUP = new ArrayList<String>() {
        {
            add("HI0 total read 8B count");
            add("HI0 total write 8B count");
            add("HI0 total read count");
            add("HI0 total write count");
            add("HI0 AXI cycles when read request stalled");
            add("HI0 AXI cycles when write request stalled");
            add("HI0 AXI cycles when write data stalled");
            add("HI1 total read 8B count");
            add("HI1 total write 8B count");
            add("HI1 total read count");
            add("HI1 total write count");
            add("HI1 AXI cycles when read request stalled");
            add("HI1 AXI cycles when write request stalled");
            add("HI1 AXI cycles when write data stalled");
            add("Total cycles");
            add("Total idle cycles");
            add("Total read 8B count");
            add("Total write 8B count");
        }
    };

    /**
     * Sixteen names. The four AXI0 latency names at indexes 8 to 11 and the four AXI1 names at 12
     * to 15 follow the min, max, total, sample order of CL_lATENCY_GROUP.
     */
    List<String> HW_L2_MODULE_GROUP = new ArrayList<String>() {
        {
            add("Total AXI0 read request count");
            add("Total AXI1 read request count");
            add("Total AXI0 write request count");
            add("Total AXI1 write request count");
            add("Total read transactions request count by AXI0");
            add("Total read transactions request count by AXI1");
            add("Total write transactions request count by AXI0");
            add("Total write transactions request count by AXI1");
            add("AXI0 min latency");
            add("AXI0 max latency");
            add("AXI0 total latency");
            add("AXI0 sample count");
            add("AXI1 min latency");
            add("AXI1 max latency");
            add("AXI1 total latency");
            add("AXI1 sample count");
        }
    };

    /**
     * First of the V2 id maps: each key is an integer id from VpdConstants and each value the
     * display name. These are plain HashMaps, so putting the same id twice keeps only the last
     * name, and values() comes back in hash order of the ids rather than put order.
     * COUNTERS_ID_NAME_MAP merges this map, and HW_GPU_MODULE_GROUP_V2 copies its two names.
     */
    HashMap<Integer, String> GPU_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_GPU_READ_64_BYTES, "Total read 64 bytes per frame");
            put(VpdConstants.VPNC2_GPU_WRITE_64_BYTES, "Total write 64 bytes per frame");
        }
    };

    /**
     * Seven FE names keyed by VpdConstants ids. The stall, starve and process names are
     * capitalized as FE Stall count and so on, while HW_FE_MODULE_GROUP has FE stall count. String
     * comparison is case-sensitive, so those names are not equal across the V1 and V2 sets.
     */
    HashMap<Integer, String> FE_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_FE_DRAW_COUNT, "Draw count");
            put(VpdConstants.VPNC2_FE_OUT_VERTEX_COUNT, "Out vertex count");
            put(VpdConstants.VPNC2_FE_CACHE_MISS_COUNT, "Cache miss count");
            put(VpdConstants.VPNC2_FE_CACHE_LK_COUNT, "Cache lk count");
            put(VpdConstants.VPNC2_FE_STALL_COUNT, "FE Stall count");
            put(VpdConstants.VPNC2_FE_STARVE_COUNT, "FE Starve count");
            put(VpdConstants.VPNC2_FE_PROCESS_COUNT, "FE Process count");
        }
    };

    /**
     * The same eight strings as HW_PE_MODULE_GROUP, keyed by id. HW_PE_MODULE_GROUP_V2 holds the
     * same names, but in this map's iteration order, so it can still compare unequal to the V1
     * list.
     */
    HashMap<Integer, String> PE_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_PE0_PIXEL_COUNT_KILLED_BY_COLOR, "PE0 pixel count killed by color pipe");
            put(VpdConstants.VPNC2_PE0_PIXEL_COUNT_KILLED_BY_DEPTH, "PE0 pixel count killed by depth pipe");
            put(VpdConstants.VPNC2_PE0_PIXEL_COUNT_DRAWN_BY_COLOR, "PE0 pixel count drawn by color pipe");
            put(VpdConstants.VPNC2_PE0_PIXEL_COUNT_DRAWN_BY_DEPTH, "PE0 pixel count drawn by depth pipe");
            put(VpdConstants.VPNC2_PE1_PIXEL_COUNT_KILLED_BY_COLOR, "PE1 pixel count killed by color pipe");
            put(VpdConstants.VPNC2_PE1_PIXEL_COUNT_KILLED_BY_DEPTH, "PE1 pixel count killed by depth pipe");
            put(VpdConstants.VPNC2_PE1_PIXEL_COUNT_DRAWN_BY_COLOR, "PE1 pixel count drawn by color pipe");
            put(VpdConstants.VPNC2_PE1_PIXEL_COUNT_DRAWN_BY_DEPTH, "PE1 pixel count drawn by depth pipe");
        }
    };

    /**
     * Seventy-nine VS names keyed by id. The entries follow a fixed pattern: cycle, instruction
     * and thread totals; ALU, MFU, move, flow, tex and mem instruction counts; temp-register read
     * and write counts; then int32 and int16 ALU, mul and add families in vec1 to vec4 steps; then
     * three valid-thread totals. TCS, TES, GS and PS repeat this pattern with their own prefix and
     * ids.
     */
    HashMap<Integer, String> VS_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_VS_SHADER_CYCLE_COUNT, "VS shader cycle count");
            put(VpdConstants.VPNC2_VS_TOTAL_INSTRUCTIONS_EXECUTED, "VS total instructions executed");
            put(VpdConstants.VPNC2_VS_TOTAL_THREADS_SHADED, "VS total threads shaded");
            put(VpdConstants.VPNC2_VS_FP32_ALU_VEC1_INSTRUCTIONS, "VS fp32 alu vec1 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ALU_VEC2_INSTRUCTIONS, "VS fp32 alu vec2 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ALU_VEC3_INSTRUCTIONS, "VS fp32 alu vec3 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ALU_VEC4_INSTRUCTIONS, "VS fp32 alu vec4 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ALU_VEC1_INSTRUCTIONS, "VS fp16 alu vec1 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ALU_VEC2_INSTRUCTIONS, "VS fp16 alu vec2 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ALU_VEC3_INSTRUCTIONS, "VS fp16 alu vec3 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ALU_VEC4_INSTRUCTIONS, "VS fp16 alu vec4 instructions");
            put(VpdConstants.VPNC2_VS_FP32_MFU_INSTRUCTIONS, "VS fp32 mfu instructions");
            put(VpdConstants.VPNC2_VS_FP16_MFU_INSTRUCTIONS, "VS fp16 mfu instructions");
            // The VS and PS maps build this entry from a constant named MOVE, while TCS, TES and
            // GS use MOV. The strings all read mov instructions after the prefix, and only the
            // constant names differ.
            put(VpdConstants.VPNC2_VS_MOVE_INSTRUCTIONS, "VS mov instructions");
            put(VpdConstants.VPNC2_VS_FLOW_CONTROL_INSTRUCTIONS, "VS flow control instructions");
            put(VpdConstants.VPNC2_VS_TEX_INSTRUCTIONS, "VS tex instructions");
            put(VpdConstants.VPNC2_VS_MEM_INSTRUCTIONS, "VS mem instructions");
            put(VpdConstants.VPNC2_VS_TEMP_XY_READS_FROM_INSTRUCTIONS, "VS temp xy reads from instructions");
            put(VpdConstants.VPNC2_VS_TEMP_ZW_READS_FROM_INSTRUCTIONS, "VS temp zw reads from instructions");
            put(VpdConstants.VPNC2_VS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS, "VS temp xy even zw odd read from instructions");
            put(VpdConstants.VPNC2_VS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS, "VS temp xy odd zw even read from instructions");
            put(VpdConstants.VPNC2_VS_UNIFORMS_READ_FROM_INSTRUCTIONS, "VS uniforms read from instructions");
            put(VpdConstants.VPNC2_VS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES, "VS temp xy write input sequencer cycles");
            put(VpdConstants.VPNC2_VS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES, "VS temp zw write input sequencer cycles");
            put(VpdConstants.VPNC2_VS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES, "VS temp xy write texture return data cycles");
            put(VpdConstants.VPNC2_VS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES, "VS temp zw write texture return data cycles");
            put(VpdConstants.VPNC2_VS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES, "VS temp xy write md return data cycles");
            put(VpdConstants.VPNC2_VS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES, "VS temp zw write md return data cycles");
            put(VpdConstants.VPNC2_VS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS, "VS temp write xy from alu instructions");
            put(VpdConstants.VPNC2_VS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS, "VS temp write zw from alu instructions");
            put(VpdConstants.VPNC2_VS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS, "VS temp write xy even zw odd from alu instructions");
            put(VpdConstants.VPNC2_VS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS, "VS temp write xy odd zw even from alu instructions");
            put(VpdConstants.VPNC2_VS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES, "VS temp xy read output sequencer cycles");
            put(VpdConstants.VPNC2_VS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES, "VS temp zw read output sequencer cycles");
            put(VpdConstants.VPNC2_VS_TEMP_XY_READ_MD_STORES_CYCLES, "VS temp xy read md stores cycles");
            put(VpdConstants.VPNC2_VS_TEMP_ZW_READ_MD_STORES_CYCLES, "VS temp zw read md stores cycles");
            put(VpdConstants.VPNC2_VS_INT32_ALU_VEC1_INSTRUCTIONS, "VS int32 alu vec1 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ALU_VEC2_INSTRUCTIONS, "VS int32 alu vec2 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ALU_VEC3_INSTRUCTIONS, "VS int32 alu vec3 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ALU_VEC4_INSTRUCTIONS, "VS int32 alu vec4 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ALU_VEC1_INSTRUCTIONS, "VS int16 alu vec1 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ALU_VEC2_INSTRUCTIONS, "VS int16 alu vec2 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ALU_VEC3_INSTRUCTIONS, "VS int16 alu vec3 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ALU_VEC4_INSTRUCTIONS, "VS int16 alu vec4 instructions");
            // From here the map repeats the ALU vec1 to vec4 pattern for multiply and then add,
            // each in fp32, fp16, int32 and int16, giving sixteen mul and sixteen add entries in
            // this map.
            put(VpdConstants.VPNC2_VS_FP32_MUL_VEC1_INSTRUCTIONS, "VS fp32 mul vec1 instructions");
            put(VpdConstants.VPNC2_VS_FP32_MUL_VEC2_INSTRUCTIONS, "VS fp32 mul vec2 instructions");
            put(VpdConstants.VPNC2_VS_FP32_MUL_VEC3_INSTRUCTIONS, "VS fp32 mul vec3 instructions");
            put(VpdConstants.VPNC2_VS_FP32_MUL_VEC4_INSTRUCTIONS, "VS fp32 mul vec4 instructions");
            put(VpdConstants.VPNC2_VS_FP16_MUL_VEC1_INSTRUCTIONS, "VS fp16 mul vec1 instructions");
            put(VpdConstants.VPNC2_VS_FP16_MUL_VEC2_INSTRUCTIONS, "VS fp16 mul vec2 instructions");
            put(VpdConstants.VPNC2_VS_FP16_MUL_VEC3_INSTRUCTIONS, "VS fp16 mul vec3 instructions");
            put(VpdConstants.VPNC2_VS_FP16_MUL_VEC4_INSTRUCTIONS, "VS fp16 mul vec4 instructions");
            put(VpdConstants.VPNC2_VS_INT32_MUL_VEC1_INSTRUCTIONS, "VS int32 mul vec1 instructions");
            put(VpdConstants.VPNC2_VS_INT32_MUL_VEC2_INSTRUCTIONS, "VS int32 mul vec2 instructions");
            put(VpdConstants.VPNC2_VS_INT32_MUL_VEC3_INSTRUCTIONS, "VS int32 mul vec3 instructions");
            put(VpdConstants.VPNC2_VS_INT32_MUL_VEC4_INSTRUCTIONS, "VS int32 mul vec4 instructions");
            put(VpdConstants.VPNC2_VS_INT16_MUL_VEC1_INSTRUCTIONS, "VS int16 mul vec1 instructions");
            put(VpdConstants.VPNC2_VS_INT16_MUL_VEC2_INSTRUCTIONS, "VS int16 mul vec2 instructions");
            put(VpdConstants.VPNC2_VS_INT16_MUL_VEC3_INSTRUCTIONS, "VS int16 mul vec3 instructions");
            put(VpdConstants.VPNC2_VS_INT16_MUL_VEC4_INSTRUCTIONS, "VS int16 mul vec4 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ADD_VEC1_INSTRUCTIONS, "VS fp32 add vec1 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ADD_VEC2_INSTRUCTIONS, "VS fp32 add vec2 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ADD_VEC3_INSTRUCTIONS, "VS fp32 add vec3 instructions");
            put(VpdConstants.VPNC2_VS_FP32_ADD_VEC4_INSTRUCTIONS, "VS fp32 add vec4 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ADD_VEC1_INSTRUCTIONS, "VS fp16 add vec1 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ADD_VEC2_INSTRUCTIONS, "VS fp16 add vec2 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ADD_VEC3_INSTRUCTIONS, "VS fp16 add vec3 instructions");
            put(VpdConstants.VPNC2_VS_FP16_ADD_VEC4_INSTRUCTIONS, "VS fp16 add vec4 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ADD_VEC1_INSTRUCTIONS, "VS int32 add vec1 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ADD_VEC2_INSTRUCTIONS, "VS int32 add vec2 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ADD_VEC3_INSTRUCTIONS, "VS int32 add vec3 instructions");
            put(VpdConstants.VPNC2_VS_INT32_ADD_VEC4_INSTRUCTIONS, "VS int32 add vec4 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ADD_VEC1_INSTRUCTIONS, "VS int16 add vec1 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ADD_VEC2_INSTRUCTIONS, "VS int16 add vec2 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ADD_VEC3_INSTRUCTIONS, "VS int16 add vec3 instructions");
            put(VpdConstants.VPNC2_VS_INT16_ADD_VEC4_INSTRUCTIONS, "VS int16 add vec4 instructions");
            // The three valid-thread totals close every shader map. The 0123 and 048c parts are
            // written in the names as shown, and code that searches for them must use lower-case c
            // in the string even though the constant uses C.
            put(VpdConstants.VPNC2_VS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS, "VS total effective valid thread instructions");
            put(VpdConstants.VPNC2_VS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS, "VS total 4core balanced 0123 valid thread instructions");
            put(VpdConstants.VPNC2_VS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS, "VS total 4core balanced 048c valid thread instructions");
        }
    };

    /**
     * Seventy-nine TCS entries in the same pattern and order as the VS map, each name prefixed
     * TCS. COUNTERS_ID_NAME_MAP merges this map after the TES map, so if a TCS id equalled a TES
     * id, the TCS name would replace the TES name.
     */
    HashMap<Integer, String> TCS_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_TCS_SHADER_CYCLE_COUNT, "TCS shader cycle count");
            put(VpdConstants.VPNC2_TCS_TOTAL_INSTRUCTIONS_EXECUTED, "TCS total instructions executed");
            put(VpdConstants.VPNC2_TCS_TOTAL_THREADS_SHADED, "TCS total threads shaded");
            put(VpdConstants.VPNC2_TCS_FP32_ALU_VEC1_INSTRUCTIONS, "TCS fp32 alu vec1 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ALU_VEC2_INSTRUCTIONS, "TCS fp32 alu vec2 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ALU_VEC3_INSTRUCTIONS, "TCS fp32 alu vec3 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ALU_VEC4_INSTRUCTIONS, "TCS fp32 alu vec4 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ALU_VEC1_INSTRUCTIONS, "TCS fp16 alu vec1 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ALU_VEC2_INSTRUCTIONS, "TCS fp16 alu vec2 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ALU_VEC3_INSTRUCTIONS, "TCS fp16 alu vec3 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ALU_VEC4_INSTRUCTIONS, "TCS fp16 alu vec4 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_MFU_INSTRUCTIONS, "TCS fp32 mfu instructions");
            put(VpdConstants.VPNC2_TCS_FP16_MFU_INSTRUCTIONS, "TCS fp16 mfu instructions");
            put(VpdConstants.VPNC2_TCS_MOV_INSTRUCTIONS, "TCS mov instructions");
            put(VpdConstants.VPNC2_TCS_FLOW_CONTROL_INSTRUCTIONS, "TCS flow control instructions");
            put(VpdConstants.VPNC2_TCS_TEX_INSTRUCTIONS, "TCS tex instructions");
            put(VpdConstants.VPNC2_TCS_MEM_INSTRUCTIONS, "TCS mem instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_READS_FROM_INSTRUCTIONS, "TCS temp xy reads from instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_ZW_READS_FROM_INSTRUCTIONS, "TCS temp zw reads from instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS, "TCS temp xy even zw odd read from instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS, "TCS temp xy odd zw even read from instructions");
            put(VpdConstants.VPNC2_TCS_UNIFORMS_READ_FROM_INSTRUCTIONS, "TCS uniforms read from instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES, "TCS temp xy write input sequencer cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES, "TCS temp zw write input sequencer cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES, "TCS temp xy write texture return data cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES, "TCS temp zw write texture return data cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES, "TCS temp xy write md return data cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES, "TCS temp zw write md return data cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS, "TCS temp write xy from alu instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS, "TCS temp write zw from alu instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS, "TCS temp write xy even zw odd from alu instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS, "TCS temp write xy odd zw even from alu instructions");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES, "TCS temp xy read output sequencer cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES, "TCS temp zw read output sequencer cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_XY_READ_MD_STORES_CYCLES, "TCS temp xy read md stores cycles");
            put(VpdConstants.VPNC2_TCS_TEMP_ZW_READ_MD_STORES_CYCLES, "TCS temp zw read md stores cycles");
            put(VpdConstants.VPNC2_TCS_INT32_ALU_VEC1_INSTRUCTIONS, "TCS int32 alu vec1 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ALU_VEC2_INSTRUCTIONS, "TCS int32 alu vec2 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ALU_VEC3_INSTRUCTIONS, "TCS int32 alu vec3 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ALU_VEC4_INSTRUCTIONS, "TCS int32 alu vec4 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ALU_VEC1_INSTRUCTIONS, "TCS int16 alu vec1 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ALU_VEC2_INSTRUCTIONS, "TCS int16 alu vec2 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ALU_VEC3_INSTRUCTIONS, "TCS int16 alu vec3 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ALU_VEC4_INSTRUCTIONS, "TCS int16 alu vec4 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_MUL_VEC1_INSTRUCTIONS, "TCS fp32 mul vec1 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_MUL_VEC2_INSTRUCTIONS, "TCS fp32 mul vec2 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_MUL_VEC3_INSTRUCTIONS, "TCS fp32 mul vec3 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_MUL_VEC4_INSTRUCTIONS, "TCS fp32 mul vec4 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_MUL_VEC1_INSTRUCTIONS, "TCS fp16 mul vec1 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_MUL_VEC2_INSTRUCTIONS, "TCS fp16 mul vec2 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_MUL_VEC3_INSTRUCTIONS, "TCS fp16 mul vec3 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_MUL_VEC4_INSTRUCTIONS, "TCS fp16 mul vec4 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_MUL_VEC1_INSTRUCTIONS, "TCS int32 mul vec1 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_MUL_VEC2_INSTRUCTIONS, "TCS int32 mul vec2 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_MUL_VEC3_INSTRUCTIONS, "TCS int32 mul vec3 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_MUL_VEC4_INSTRUCTIONS, "TCS int32 mul vec4 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_MUL_VEC1_INSTRUCTIONS, "TCS int16 mul vec1 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_MUL_VEC2_INSTRUCTIONS, "TCS int16 mul vec2 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_MUL_VEC3_INSTRUCTIONS, "TCS int16 mul vec3 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_MUL_VEC4_INSTRUCTIONS, "TCS int16 mul vec4 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ADD_VEC1_INSTRUCTIONS, "TCS fp32 add vec1 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ADD_VEC2_INSTRUCTIONS, "TCS fp32 add vec2 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ADD_VEC3_INSTRUCTIONS, "TCS fp32 add vec3 instructions");
            put(VpdConstants.VPNC2_TCS_FP32_ADD_VEC4_INSTRUCTIONS, "TCS fp32 add vec4 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ADD_VEC1_INSTRUCTIONS, "TCS fp16 add vec1 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ADD_VEC2_INSTRUCTIONS, "TCS fp16 add vec2 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ADD_VEC3_INSTRUCTIONS, "TCS fp16 add vec3 instructions");
            put(VpdConstants.VPNC2_TCS_FP16_ADD_VEC4_INSTRUCTIONS, "TCS fp16 add vec4 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ADD_VEC1_INSTRUCTIONS, "TCS int32 add vec1 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ADD_VEC2_INSTRUCTIONS, "TCS int32 add vec2 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ADD_VEC3_INSTRUCTIONS, "TCS int32 add vec3 instructions");
            put(VpdConstants.VPNC2_TCS_INT32_ADD_VEC4_INSTRUCTIONS, "TCS int32 add vec4 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ADD_VEC1_INSTRUCTIONS, "TCS int16 add vec1 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ADD_VEC2_INSTRUCTIONS, "TCS int16 add vec2 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ADD_VEC3_INSTRUCTIONS, "TCS int16 add vec3 instructions");
            put(VpdConstants.VPNC2_TCS_INT16_ADD_VEC4_INSTRUCTIONS, "TCS int16 add vec4 instructions");
            put(VpdConstants.VPNC2_TCS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS, "TCS total effective valid thread instructions");
            put(VpdConstants.VPNC2_TCS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS, "TCS total 4core balanced 0123 valid thread instructions");
            put(VpdConstants.VPNC2_TCS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS, "TCS total 4core balanced 048c valid thread instructions");
        }
    };

    /**
     * Seventy-nine TES entries in the VS pattern, each name prefixed TES. It is merged into
     * COUNTERS_ID_NAME_MAP before TCS, though in HW_GROUP_COUNTERS_MAP_V2 the TCS list comes
     * first.
     */
    HashMap<Integer, String> TES_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_TES_SHADER_CYCLE_COUNT, "TES shader cycle count");
            put(VpdConstants.VPNC2_TES_TOTAL_INSTRUCTIONS_EXECUTED, "TES total instructions executed");
            put(VpdConstants.VPNC2_TES_TOTAL_THREADS_SHADED, "TES total threads shaded");
            put(VpdConstants.VPNC2_TES_FP32_ALU_VEC1_INSTRUCTIONS, "TES fp32 alu vec1 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ALU_VEC2_INSTRUCTIONS, "TES fp32 alu vec2 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ALU_VEC3_INSTRUCTIONS, "TES fp32 alu vec3 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ALU_VEC4_INSTRUCTIONS, "TES fp32 alu vec4 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ALU_VEC1_INSTRUCTIONS, "TES fp16 alu vec1 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ALU_VEC2_INSTRUCTIONS, "TES fp16 alu vec2 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ALU_VEC3_INSTRUCTIONS, "TES fp16 alu vec3 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ALU_VEC4_INSTRUCTIONS, "TES fp16 alu vec4 instructions");
            put(VpdConstants.VPNC2_TES_FP32_MFU_INSTRUCTIONS, "TES fp32 mfu instructions");
            put(VpdConstants.VPNC2_TES_FP16_MFU_INSTRUCTIONS, "TES fp16 mfu instructions");
            put(VpdConstants.VPNC2_TES_MOV_INSTRUCTIONS, "TES mov instructions");
            put(VpdConstants.VPNC2_TES_FLOW_CONTROL_INSTRUCTIONS, "TES flow control instructions");
            put(VpdConstants.VPNC2_TES_TEX_INSTRUCTIONS, "TES tex instructions");
            put(VpdConstants.VPNC2_TES_MEM_INSTRUCTIONS, "TES mem instructions");
            put(VpdConstants.VPNC2_TES_TEMP_XY_READS_FROM_INSTRUCTIONS, "TES temp xy reads from instructions");
            put(VpdConstants.VPNC2_TES_TEMP_ZW_READS_FROM_INSTRUCTIONS, "TES temp zw reads from instructions");
            put(VpdConstants.VPNC2_TES_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS, "TES temp xy even zw odd read from instructions");
            put(VpdConstants.VPNC2_TES_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS, "TES temp xy odd zw even read from instructions");
            put(VpdConstants.VPNC2_TES_UNIFORMS_READ_FROM_INSTRUCTIONS, "TES uniforms read from instructions");
            put(VpdConstants.VPNC2_TES_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES, "TES temp xy write input sequencer cycles");
            put(VpdConstants.VPNC2_TES_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES, "TES temp zw write input sequencer cycles");
            put(VpdConstants.VPNC2_TES_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES, "TES temp xy write texture return data cycles");
            put(VpdConstants.VPNC2_TES_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES, "TES temp zw write texture return data cycles");
            put(VpdConstants.VPNC2_TES_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES, "TES temp xy write md return data cycles");
            put(VpdConstants.VPNC2_TES_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES, "TES temp zw write md return data cycles");
            put(VpdConstants.VPNC2_TES_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS, "TES temp write xy from alu instructions");
            put(VpdConstants.VPNC2_TES_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS, "TES temp write zw from alu instructions");
            put(VpdConstants.VPNC2_TES_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS, "TES temp write xy even zw odd from alu instructions");
            put(VpdConstants.VPNC2_TES_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS, "TES temp write xy odd zw even from alu instructions");
            put(VpdConstants.VPNC2_TES_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES, "TES temp xy read output sequencer cycles");
            put(VpdConstants.VPNC2_TES_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES, "TES temp zw read output sequencer cycles");
            put(VpdConstants.VPNC2_TES_TEMP_XY_READ_MD_STORES_CYCLES, "TES temp xy read md stores cycles");
            put(VpdConstants.VPNC2_TES_TEMP_ZW_READ_MD_STORES_CYCLES, "TES temp zw read md stores cycles");
            put(VpdConstants.VPNC2_TES_INT32_ALU_VEC1_INSTRUCTIONS, "TES int32 alu vec1 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ALU_VEC2_INSTRUCTIONS, "TES int32 alu vec2 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ALU_VEC3_INSTRUCTIONS, "TES int32 alu vec3 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ALU_VEC4_INSTRUCTIONS, "TES int32 alu vec4 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ALU_VEC1_INSTRUCTIONS, "TES int16 alu vec1 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ALU_VEC2_INSTRUCTIONS, "TES int16 alu vec2 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ALU_VEC3_INSTRUCTIONS, "TES int16 alu vec3 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ALU_VEC4_INSTRUCTIONS, "TES int16 alu vec4 instructions");
            put(VpdConstants.VPNC2_TES_FP32_MUL_VEC1_INSTRUCTIONS, "TES fp32 mul vec1 instructions");
            put(VpdConstants.VPNC2_TES_FP32_MUL_VEC2_INSTRUCTIONS, "TES fp32 mul vec2 instructions");
            put(VpdConstants.VPNC2_TES_FP32_MUL_VEC3_INSTRUCTIONS, "TES fp32 mul vec3 instructions");
            put(VpdConstants.VPNC2_TES_FP32_MUL_VEC4_INSTRUCTIONS, "TES fp32 mul vec4 instructions");
            put(VpdConstants.VPNC2_TES_FP16_MUL_VEC1_INSTRUCTIONS, "TES fp16 mul vec1 instructions");
            put(VpdConstants.VPNC2_TES_FP16_MUL_VEC2_INSTRUCTIONS, "TES fp16 mul vec2 instructions");
            put(VpdConstants.VPNC2_TES_FP16_MUL_VEC3_INSTRUCTIONS, "TES fp16 mul vec3 instructions");
            put(VpdConstants.VPNC2_TES_FP16_MUL_VEC4_INSTRUCTIONS, "TES fp16 mul vec4 instructions");
            put(VpdConstants.VPNC2_TES_INT32_MUL_VEC1_INSTRUCTIONS, "TES int32 mul vec1 instructions");
            put(VpdConstants.VPNC2_TES_INT32_MUL_VEC2_INSTRUCTIONS, "TES int32 mul vec2 instructions");
            put(VpdConstants.VPNC2_TES_INT32_MUL_VEC3_INSTRUCTIONS, "TES int32 mul vec3 instructions");
            put(VpdConstants.VPNC2_TES_INT32_MUL_VEC4_INSTRUCTIONS, "TES int32 mul vec4 instructions");
            put(VpdConstants.VPNC2_TES_INT16_MUL_VEC1_INSTRUCTIONS, "TES int16 mul vec1 instructions");
            put(VpdConstants.VPNC2_TES_INT16_MUL_VEC2_INSTRUCTIONS, "TES int16 mul vec2 instructions");
            put(VpdConstants.VPNC2_TES_INT16_MUL_VEC3_INSTRUCTIONS, "TES int16 mul vec3 instructions");
            put(VpdConstants.VPNC2_TES_INT16_MUL_VEC4_INSTRUCTIONS, "TES int16 mul vec4 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ADD_VEC1_INSTRUCTIONS, "TES fp32 add vec1 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ADD_VEC2_INSTRUCTIONS, "TES fp32 add vec2 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ADD_VEC3_INSTRUCTIONS, "TES fp32 add vec3 instructions");
            put(VpdConstants.VPNC2_TES_FP32_ADD_VEC4_INSTRUCTIONS, "TES fp32 add vec4 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ADD_VEC1_INSTRUCTIONS, "TES fp16 add vec1 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ADD_VEC2_INSTRUCTIONS, "TES fp16 add vec2 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ADD_VEC3_INSTRUCTIONS, "TES fp16 add vec3 instructions");
            put(VpdConstants.VPNC2_TES_FP16_ADD_VEC4_INSTRUCTIONS, "TES fp16 add vec4 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ADD_VEC1_INSTRUCTIONS, "TES int32 add vec1 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ADD_VEC2_INSTRUCTIONS, "TES int32 add vec2 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ADD_VEC3_INSTRUCTIONS, "TES int32 add vec3 instructions");
            put(VpdConstants.VPNC2_TES_INT32_ADD_VEC4_INSTRUCTIONS, "TES int32 add vec4 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ADD_VEC1_INSTRUCTIONS, "TES int16 add vec1 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ADD_VEC2_INSTRUCTIONS, "TES int16 add vec2 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ADD_VEC3_INSTRUCTIONS, "TES int16 add vec3 instructions");
            put(VpdConstants.VPNC2_TES_INT16_ADD_VEC4_INSTRUCTIONS, "TES int16 add vec4 instructions");
            put(VpdConstants.VPNC2_TES_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS, "TES total effective valid thread instructions");
            put(VpdConstants.VPNC2_TES_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS, "TES total 4core balanced 0123 valid thread instructions");
            put(VpdConstants.VPNC2_TES_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS, "TES total 4core balanced 048c valid thread instructions");
        }
    };

    /**
     * Seventy-nine GS entries in the VS pattern, each name prefixed GS. HW_GS_MODULE_GROUP_V2 is a
     * copy of these names in this map's iteration order.
     */
    HashMap<Integer, String> GS_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_GS_SHADER_CYCLE_COUNT, "GS shader cycle count");
            put(VpdConstants.VPNC2_GS_TOTAL_INSTRUCTIONS_EXECUTED, "GS total instructions executed");
            put(VpdConstants.VPNC2_GS_TOTAL_THREADS_SHADED, "GS total threads shaded");
            put(VpdConstants.VPNC2_GS_FP32_ALU_VEC1_INSTRUCTIONS, "GS fp32 alu vec1 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ALU_VEC2_INSTRUCTIONS, "GS fp32 alu vec2 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ALU_VEC3_INSTRUCTIONS, "GS fp32 alu vec3 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ALU_VEC4_INSTRUCTIONS, "GS fp32 alu vec4 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ALU_VEC1_INSTRUCTIONS, "GS fp16 alu vec1 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ALU_VEC2_INSTRUCTIONS, "GS fp16 alu vec2 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ALU_VEC3_INSTRUCTIONS, "GS fp16 alu vec3 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ALU_VEC4_INSTRUCTIONS, "GS fp16 alu vec4 instructions");
            put(VpdConstants.VPNC2_GS_FP32_MFU_INSTRUCTIONS, "GS fp32 mfu instructions");
            put(VpdConstants.VPNC2_GS_FP16_MFU_INSTRUCTIONS, "GS fp16 mfu instructions");
            put(VpdConstants.VPNC2_GS_MOV_INSTRUCTIONS, "GS mov instructions");
            put(VpdConstants.VPNC2_GS_FLOW_CONTROL_INSTRUCTIONS, "GS flow control instructions");
            put(VpdConstants.VPNC2_GS_TEX_INSTRUCTIONS, "GS tex instructions");
            put(VpdConstants.VPNC2_GS_MEM_INSTRUCTIONS, "GS mem instructions");
            put(VpdConstants.VPNC2_GS_TEMP_XY_READS_FROM_INSTRUCTIONS, "GS temp xy reads from instructions");
            put(VpdConstants.VPNC2_GS_TEMP_ZW_READS_FROM_INSTRUCTIONS, "GS temp zw reads from instructions");
            put(VpdConstants.VPNC2_GS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS, "GS temp xy even zw odd read from instructions");
            put(VpdConstants.VPNC2_GS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS, "GS temp xy odd zw even read from instructions");
            put(VpdConstants.VPNC2_GS_UNIFORMS_READ_FROM_INSTRUCTIONS, "GS uniforms read from instructions");
            put(VpdConstants.VPNC2_GS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES, "GS temp xy write input sequencer cycles");
            put(VpdConstants.VPNC2_GS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES, "GS temp zw write input sequencer cycles");
            put(VpdConstants.VPNC2_GS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES, "GS temp xy write texture return data cycles");
            put(VpdConstants.VPNC2_GS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES, "GS temp zw write texture return data cycles");
            put(VpdConstants.VPNC2_GS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES, "GS temp xy write md return data cycles");
            put(VpdConstants.VPNC2_GS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES, "GS temp zw write md return data cycles");
            put(VpdConstants.VPNC2_GS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS, "GS temp write xy from alu instructions");
            put(VpdConstants.VPNC2_GS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS, "GS temp write zw from alu instructions");
            put(VpdConstants.VPNC2_GS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS, "GS temp write xy even zw odd from alu instructions");
            put(VpdConstants.VPNC2_GS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS, "GS temp write xy odd zw even from alu instructions");
            put(VpdConstants.VPNC2_GS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES, "GS temp xy read output sequencer cycles");
            put(VpdConstants.VPNC2_GS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES, "GS temp zw read output sequencer cycles");
            put(VpdConstants.VPNC2_GS_TEMP_XY_READ_MD_STORES_CYCLES, "GS temp xy read md stores cycles");
            put(VpdConstants.VPNC2_GS_TEMP_ZW_READ_MD_STORES_CYCLES, "GS temp zw read md stores cycles");
            put(VpdConstants.VPNC2_GS_INT32_ALU_VEC1_INSTRUCTIONS, "GS int32 alu vec1 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ALU_VEC2_INSTRUCTIONS, "GS int32 alu vec2 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ALU_VEC3_INSTRUCTIONS, "GS int32 alu vec3 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ALU_VEC4_INSTRUCTIONS, "GS int32 alu vec4 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ALU_VEC1_INSTRUCTIONS, "GS int16 alu vec1 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ALU_VEC2_INSTRUCTIONS, "GS int16 alu vec2 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ALU_VEC3_INSTRUCTIONS, "GS int16 alu vec3 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ALU_VEC4_INSTRUCTIONS, "GS int16 alu vec4 instructions");
            put(VpdConstants.VPNC2_GS_FP32_MUL_VEC1_INSTRUCTIONS, "GS fp32 mul vec1 instructions");
            put(VpdConstants.VPNC2_GS_FP32_MUL_VEC2_INSTRUCTIONS, "GS fp32 mul vec2 instructions");
            put(VpdConstants.VPNC2_GS_FP32_MUL_VEC3_INSTRUCTIONS, "GS fp32 mul vec3 instructions");
            put(VpdConstants.VPNC2_GS_FP32_MUL_VEC4_INSTRUCTIONS, "GS fp32 mul vec4 instructions");
            put(VpdConstants.VPNC2_GS_FP16_MUL_VEC1_INSTRUCTIONS, "GS fp16 mul vec1 instructions");
            put(VpdConstants.VPNC2_GS_FP16_MUL_VEC2_INSTRUCTIONS, "GS fp16 mul vec2 instructions");
            put(VpdConstants.VPNC2_GS_FP16_MUL_VEC3_INSTRUCTIONS, "GS fp16 mul vec3 instructions");
            put(VpdConstants.VPNC2_GS_FP16_MUL_VEC4_INSTRUCTIONS, "GS fp16 mul vec4 instructions");
            put(VpdConstants.VPNC2_GS_INT32_MUL_VEC1_INSTRUCTIONS, "GS int32 mul vec1 instructions");
            put(VpdConstants.VPNC2_GS_INT32_MUL_VEC2_INSTRUCTIONS, "GS int32 mul vec2 instructions");
            put(VpdConstants.VPNC2_GS_INT32_MUL_VEC3_INSTRUCTIONS, "GS int32 mul vec3 instructions");
            put(VpdConstants.VPNC2_GS_INT32_MUL_VEC4_INSTRUCTIONS, "GS int32 mul vec4 instructions");
            put(VpdConstants.VPNC2_GS_INT16_MUL_VEC1_INSTRUCTIONS, "GS int16 mul vec1 instructions");
            put(VpdConstants.VPNC2_GS_INT16_MUL_VEC2_INSTRUCTIONS, "GS int16 mul vec2 instructions");
            put(VpdConstants.VPNC2_GS_INT16_MUL_VEC3_INSTRUCTIONS, "GS int16 mul vec3 instructions");
            put(VpdConstants.VPNC2_GS_INT16_MUL_VEC4_INSTRUCTIONS, "GS int16 mul vec4 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ADD_VEC1_INSTRUCTIONS, "GS fp32 add vec1 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ADD_VEC2_INSTRUCTIONS, "GS fp32 add vec2 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ADD_VEC3_INSTRUCTIONS, "GS fp32 add vec3 instructions");
            put(VpdConstants.VPNC2_GS_FP32_ADD_VEC4_INSTRUCTIONS, "GS fp32 add vec4 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ADD_VEC1_INSTRUCTIONS, "GS fp16 add vec1 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ADD_VEC2_INSTRUCTIONS, "GS fp16 add vec2 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ADD_VEC3_INSTRUCTIONS, "GS fp16 add vec3 instructions");
            put(VpdConstants.VPNC2_GS_FP16_ADD_VEC4_INSTRUCTIONS, "GS fp16 add vec4 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ADD_VEC1_INSTRUCTIONS, "GS int32 add vec1 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ADD_VEC2_INSTRUCTIONS, "GS int32 add vec2 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ADD_VEC3_INSTRUCTIONS, "GS int32 add vec3 instructions");
            put(VpdConstants.VPNC2_GS_INT32_ADD_VEC4_INSTRUCTIONS, "GS int32 add vec4 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ADD_VEC1_INSTRUCTIONS, "GS int16 add vec1 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ADD_VEC2_INSTRUCTIONS, "GS int16 add vec2 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ADD_VEC3_INSTRUCTIONS, "GS int16 add vec3 instructions");
            put(VpdConstants.VPNC2_GS_INT16_ADD_VEC4_INSTRUCTIONS, "GS int16 add vec4 instructions");
            put(VpdConstants.VPNC2_GS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS, "GS total effective valid thread instructions");
            put(VpdConstants.VPNC2_GS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS, "GS total 4core balanced 0123 valid thread instructions");
            put(VpdConstants.VPNC2_GS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS, "GS total 4core balanced 048c valid thread instructions");
        }
    };

    /**
     * Seventy-nine PS entries in the VS pattern. Like the VS map it builds the mov entry from a
     * constant named MOVE. The five shader maps together add 395 put calls to
     * COUNTERS_ID_NAME_MAP.
     */
    HashMap<Integer, String> PS_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_PS_SHADER_CYCLE_COUNT, "PS shader cycle count");
            put(VpdConstants.VPNC2_PS_TOTAL_INSTRUCTIONS_EXECUTED, "PS total instructions executed");
            put(VpdConstants.VPNC2_PS_TOTAL_THREADS_SHADED, "PS total threads shaded");
            put(VpdConstants.VPNC2_PS_FP32_ALU_VEC1_INSTRUCTIONS, "PS fp32 alu vec1 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ALU_VEC2_INSTRUCTIONS, "PS fp32 alu vec2 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ALU_VEC3_INSTRUCTIONS, "PS fp32 alu vec3 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ALU_VEC4_INSTRUCTIONS, "PS fp32 alu vec4 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ALU_VEC1_INSTRUCTIONS, "PS fp16 alu vec1 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ALU_VEC2_INSTRUCTIONS, "PS fp16 alu vec2 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ALU_VEC3_INSTRUCTIONS, "PS fp16 alu vec3 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ALU_VEC4_INSTRUCTIONS, "PS fp16 alu vec4 instructions");
            put(VpdConstants.VPNC2_PS_FP32_MFU_INSTRUCTIONS, "PS fp32 mfu instructions");
            put(VpdConstants.VPNC2_PS_FP16_MFU_INSTRUCTIONS, "PS fp16 mfu instructions");
            put(VpdConstants.VPNC2_PS_MOVE_INSTRUCTIONS, "PS mov instructions");
            put(VpdConstants.VPNC2_PS_FLOW_CONTROL_INSTRUCTIONS, "PS flow control instructions");
            put(VpdConstants.VPNC2_PS_TEX_INSTRUCTIONS, "PS tex instructions");
            put(VpdConstants.VPNC2_PS_MEM_INSTRUCTIONS, "PS mem instructions");
            put(VpdConstants.VPNC2_PS_TEMP_XY_READS_FROM_INSTRUCTIONS, "PS temp xy reads from instructions");
            put(VpdConstants.VPNC2_PS_TEMP_ZW_READS_FROM_INSTRUCTIONS, "PS temp zw reads from instructions");
            put(VpdConstants.VPNC2_PS_TEMP_XY_EVEN_ZW_ODD_READ_FROM_INSTRUCTIONS, "PS temp xy even zw odd read from instructions");
            put(VpdConstants.VPNC2_PS_TEMP_XY_ODD_ZW_EVEN_READ_FROM_INSTRUCTIONS, "PS temp xy odd zw even read from instructions");
            put(VpdConstants.VPNC2_PS_UNIFORMS_READ_FROM_INSTRUCTIONS, "PS uniforms read from instructions");
            put(VpdConstants.VPNC2_PS_TEMP_XY_WRITE_INPUT_SEQUENCER_CYCLES, "PS temp xy write input sequencer cycles");
            put(VpdConstants.VPNC2_PS_TEMP_ZW_WRITE_INPUT_SEQUENCER_CYCLES, "PS temp zw write input sequencer cycles");
            put(VpdConstants.VPNC2_PS_TEMP_XY_WRITE_TEXTURE_RETURN_DATA_CYCLES, "PS temp xy write texture return data cycles");
            put(VpdConstants.VPNC2_PS_TEMP_ZW_WRITE_TEXTURE_RETURN_DATA_CYCLES, "PS temp zw write texture return data cycles");
            put(VpdConstants.VPNC2_PS_TEMP_XY_WRITE_MD_RETURN_DATA_CYCLES, "PS temp xy write md return data cycles");
            put(VpdConstants.VPNC2_PS_TEMP_ZW_WRITE_MD_RETURN_DATA_CYCLES, "PS temp zw write md return data cycles");
            put(VpdConstants.VPNC2_PS_TEMP_WRITE_XY_FROM_ALU_INSTRUCTIONS, "PS temp write xy from alu instructions");
            put(VpdConstants.VPNC2_PS_TEMP_WRITE_ZW_FROM_ALU_INSTRUCTIONS, "PS temp write zw from alu instructions");
            put(VpdConstants.VPNC2_PS_TEMP_WRITE_XY_EVEN_ZW_ODD_FROM_ALU_INSTRUCTIONS, "PS temp write xy even zw odd from alu instructions");
            put(VpdConstants.VPNC2_PS_TEMP_WRITE_XY_ODD_ZW_EVEN_FROM_ALU_INSTRUCTIONS, "PS temp write xy odd zw even from alu instructions");
            put(VpdConstants.VPNC2_PS_TEMP_XY_READ_OUTPUT_SEQUENCER_CYCLES, "PS temp xy read output sequencer cycles");
            put(VpdConstants.VPNC2_PS_TEMP_ZW_READ_OUTPUT_SEQUENCER_CYCLES, "PS temp zw read output sequencer cycles");
            put(VpdConstants.VPNC2_PS_TEMP_XY_READ_MD_STORES_CYCLES, "PS temp xy read md stores cycles");
            put(VpdConstants.VPNC2_PS_TEMP_ZW_READ_MD_STORES_CYCLES, "PS temp zw read md stores cycles");
            put(VpdConstants.VPNC2_PS_INT32_ALU_VEC1_INSTRUCTIONS, "PS int32 alu vec1 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ALU_VEC2_INSTRUCTIONS, "PS int32 alu vec2 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ALU_VEC3_INSTRUCTIONS, "PS int32 alu vec3 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ALU_VEC4_INSTRUCTIONS, "PS int32 alu vec4 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ALU_VEC1_INSTRUCTIONS, "PS int16 alu vec1 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ALU_VEC2_INSTRUCTIONS, "PS int16 alu vec2 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ALU_VEC3_INSTRUCTIONS, "PS int16 alu vec3 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ALU_VEC4_INSTRUCTIONS, "PS int16 alu vec4 instructions");
            put(VpdConstants.VPNC2_PS_FP32_MUL_VEC1_INSTRUCTIONS, "PS fp32 mul vec1 instructions");
            put(VpdConstants.VPNC2_PS_FP32_MUL_VEC2_INSTRUCTIONS, "PS fp32 mul vec2 instructions");
            put(VpdConstants.VPNC2_PS_FP32_MUL_VEC3_INSTRUCTIONS, "PS fp32 mul vec3 instructions");
            put(VpdConstants.VPNC2_PS_FP32_MUL_VEC4_INSTRUCTIONS, "PS fp32 mul vec4 instructions");
            put(VpdConstants.VPNC2_PS_FP16_MUL_VEC1_INSTRUCTIONS, "PS fp16 mul vec1 instructions");
            put(VpdConstants.VPNC2_PS_FP16_MUL_VEC2_INSTRUCTIONS, "PS fp16 mul vec2 instructions");
            put(VpdConstants.VPNC2_PS_FP16_MUL_VEC3_INSTRUCTIONS, "PS fp16 mul vec3 instructions");
            put(VpdConstants.VPNC2_PS_FP16_MUL_VEC4_INSTRUCTIONS, "PS fp16 mul vec4 instructions");
            put(VpdConstants.VPNC2_PS_INT32_MUL_VEC1_INSTRUCTIONS, "PS int32 mul vec1 instructions");
            put(VpdConstants.VPNC2_PS_INT32_MUL_VEC2_INSTRUCTIONS, "PS int32 mul vec2 instructions");
            put(VpdConstants.VPNC2_PS_INT32_MUL_VEC3_INSTRUCTIONS, "PS int32 mul vec3 instructions");
            put(VpdConstants.VPNC2_PS_INT32_MUL_VEC4_INSTRUCTIONS, "PS int32 mul vec4 instructions");
            put(VpdConstants.VPNC2_PS_INT16_MUL_VEC1_INSTRUCTIONS, "PS int16 mul vec1 instructions");
            put(VpdConstants.VPNC2_PS_INT16_MUL_VEC2_INSTRUCTIONS, "PS int16 mul vec2 instructions");
            put(VpdConstants.VPNC2_PS_INT16_MUL_VEC3_INSTRUCTIONS, "PS int16 mul vec3 instructions");
            put(VpdConstants.VPNC2_PS_INT16_MUL_VEC4_INSTRUCTIONS, "PS int16 mul vec4 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ADD_VEC1_INSTRUCTIONS, "PS fp32 add vec1 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ADD_VEC2_INSTRUCTIONS, "PS fp32 add vec2 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ADD_VEC3_INSTRUCTIONS, "PS fp32 add vec3 instructions");
            put(VpdConstants.VPNC2_PS_FP32_ADD_VEC4_INSTRUCTIONS, "PS fp32 add vec4 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ADD_VEC1_INSTRUCTIONS, "PS fp16 add vec1 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ADD_VEC2_INSTRUCTIONS, "PS fp16 add vec2 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ADD_VEC3_INSTRUCTIONS, "PS fp16 add vec3 instructions");
            put(VpdConstants.VPNC2_PS_FP16_ADD_VEC4_INSTRUCTIONS, "PS fp16 add vec4 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ADD_VEC1_INSTRUCTIONS, "PS int32 add vec1 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ADD_VEC2_INSTRUCTIONS, "PS int32 add vec2 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ADD_VEC3_INSTRUCTIONS, "PS int32 add vec3 instructions");
            put(VpdConstants.VPNC2_PS_INT32_ADD_VEC4_INSTRUCTIONS, "PS int32 add vec4 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ADD_VEC1_INSTRUCTIONS, "PS int16 add vec1 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ADD_VEC2_INSTRUCTIONS, "PS int16 add vec2 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ADD_VEC3_INSTRUCTIONS, "PS int16 add vec3 instructions");
            put(VpdConstants.VPNC2_PS_INT16_ADD_VEC4_INSTRUCTIONS, "PS int16 add vec4 instructions");
            put(VpdConstants.VPNC2_PS_TOTAL_EFFECTIVE_VALID_THREAD_INSTRUCTIONS, "PS total effective valid thread instructions");
            put(VpdConstants.VPNC2_PS_TOTAL_4CORE_BALANCED_0123_VALID_THREAD_INSTRUCTIONS, "PS total 4core balanced 0123 valid thread instructions");
            put(VpdConstants.VPNC2_PS_TOTAL_4CORE_BALANCED_048C_VALID_THREAD_INSTRUCTIONS, "PS total 4core balanced 048c valid thread instructions");
        }
    };

    /**
     * Thirteen PA entries, the four starve, stall and process names last. The names say counter
     * where HW_PA_MODULE_GROUP says count, so no name here equals a name from that V1 list except
     * the PA-prefixed starve, stall and non-idle ones.
     */
    HashMap<Integer, String> PA_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_PA_INPUT_VTX_COUNTER, "Input vertex counter");
            put(VpdConstants.VPNC2_PA_INPUT_PRIM_COUNTER, "Input primitive counter");
            put(VpdConstants.VPNC2_PA_OUTPUT_PRIM_COUNTER, "Output primitive counter");
            put(VpdConstants.VPNC2_PA_DEPTH_CLIPPED_COUNTER, "Depth clipped counter");
            put(VpdConstants.VPNC2_PA_TRIVIAL_REJECTED_COUNTER, "Trivial rejected counter");
            put(VpdConstants.VPNC2_PA_CULLED_PRIM_COUNTER, "Culled prim counter");
            put(VpdConstants.VPNC2_PA_DROPED_PRIM_COUNTER, "Droped prim counter");
            put(VpdConstants.VPNC2_PA_FRUSTUM_CLIPPED_PRIM_COUNTER, "Frustum clipped prim counter");
            put(VpdConstants.VPNC2_PA_FRUSTUM_CLIPDROPED_PRIM_COUNTER, "Frustum clipdroped prim counter");
            put(VpdConstants.VPNC2_PA_NON_IDLE_STARVE_COUNT, "PA non-idle starve count");
            put(VpdConstants.VPNC2_PA_STARVE_COUNT, "PA starve count");
            put(VpdConstants.VPNC2_PA_STALL_COUNT, "PA stall count");
            put(VpdConstants.VPNC2_PA_PROCESS_COUNT, "PA process count");
        }
    };

    /**
     * Thirteen SE entries. The process count is put before the trivial-rejected and non-idle
     * names, but the list copied from this map follows hash order, not this order.
     */
    HashMap<Integer, String> SE_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_SE_CULLED_TRIANGLE_COUNT, "Culled triangle count");
            put(VpdConstants.VPNC2_SE_CULLED_LINES_COUNT, "Culled lines count");
            put(VpdConstants.VPNC2_SE_CLIPPED_TRIANGLE_COUNT, "Clipped triangle count");
            put(VpdConstants.VPNC2_SE_CLIPPED_LINE_COUNT, "Clipped line count");
            put(VpdConstants.VPNC2_SE_STARVE_COUNT, "SE starve count");
            put(VpdConstants.VPNC2_SE_STALL_COUNT, "SE stall count");
            put(VpdConstants.VPNC2_SE_RECEIVE_TRIANGLE_COUNT, "Receive triangle count");
            put(VpdConstants.VPNC2_SE_SEND_TRIANGLE_COUNT, "Send triangle count");
            put(VpdConstants.VPNC2_SE_RECEIVE_LINES_COUNT, "Receive lines count");
            put(VpdConstants.VPNC2_SE_SEND_LINES_COUNT, "Send lines count");
            put(VpdConstants.VPNC2_SE_PROCESS_COUNT, "SE process count");
            put(VpdConstants.VPNC2_SE_TRIVIAL_REJECTED_LINE_COUNT, "SE trivial rejected line count");
            put(VpdConstants.VPNC2_SE_NON_IDLE_STARVE_COUNT, "SE non-idle starve count");
        }
    };

    /**
     * Fifteen RA entries. EEZ culled counter matches the HW_RASTER_GROUP string exactly, while
     * HW_RA_MODULE_GROUP has Eez culled count, so only the former equals this name.
     */
    HashMap<Integer, String> RA_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_RA_INPUT_PRIM_COUNT, "Input prim count");
            put(VpdConstants.VPNC2_RA_TOTAL_QUAD_COUNT, "Total quad count");
            put(VpdConstants.VPNC2_RA_VALID_QUAD_COUNT_AFTER_EARLY_Z, "Valid quad count after early z");
            put(VpdConstants.VPNC2_RA_VALID_PIXEL_COUNT_TO_RENDER, "Valid pixel count to render");
            put(VpdConstants.VPNC2_RA_OUTPUT_VALID_QUAD_COUNT, "Output valid quad count");
            put(VpdConstants.VPNC2_RA_OUTPUT_VALID_PIXEL_COUNT, "Output valid pixel count");
            put(VpdConstants.VPNC2_RA_PIPE_CACHE_MISS_COUNTER, "Pipe cache miss counter");
            put(VpdConstants.VPNC2_RA_PIPE_HZ_CACHE_MISS_COUNTER, "Pipe hz cache miss counter");
            put(VpdConstants.VPNC2_RA_PREFETCH_CACHE_MISS_COUNTER, "Prefetch cache miss counter");
            put(VpdConstants.VPNC2_RA_PREFETCH_HZ_CACHE_MISS_COUNTER, "Prefetch hz cache miss counter");
            put(VpdConstants.VPNC2_RA_EEZ_CULLED_COUNTER, "EEZ culled counter");
            put(VpdConstants.VPNC2_RA_NON_IDLE_STARVE_COUNT, "RA non-idle starve count");
            put(VpdConstants.VPNC2_RA_STARVE_COUNT, "RA starve count");
            put(VpdConstants.VPNC2_RA_STALL_COUNT, "RA stall count");
            put(VpdConstants.VPNC2_RA_PROCESS_COUNT, "RA process count");
        }
    };

    /**
     * Twelve TX entries. The four request names match the first four of HW_TEXTURE_GROUP, and the
     * MC names use upper-case MC where HW_TX_MODULE_GROUP uses Mc.
     */
    HashMap<Integer, String> TX_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_TX_TOTAL_BILINEAR_REQUESTS, "Total bilinear requests");
            put(VpdConstants.VPNC2_TX_TOTAL_TRILINEAR_REQUESTS, "Total trilinear requests");
            put(VpdConstants.VPNC2_TX_TOTAL_DISCARDED_TEXTURE_REQUESTS, "Total discarded texture requests");
            put(VpdConstants.VPNC2_TX_TOTAL_TEXTURE_REQUESTS, "Total texture requests");
            put(VpdConstants.VPNC2_TX_MC0_MISS_COUNT, "MC0 miss count");
            put(VpdConstants.VPNC2_TX_MC0_REQUEST_BYTE_COUNT, "MC0 request byte count");
            put(VpdConstants.VPNC2_TX_MC1_MISS_COUNT, "MC1 miss count");
            put(VpdConstants.VPNC2_TX_MC1_REQUEST_BYTE_COUNT, "MC1 request byte count");
            put(VpdConstants.VPNC2_TX_NON_IDLE_STARVE_COUNT, "TX non-idle starve count");
            put(VpdConstants.VPNC2_TX_STARVE_COUNT, "TX starve count");
            put(VpdConstants.VPNC2_TX_STALL_COUNT, "TX stall count");
            put(VpdConstants.VPNC2_TX_PROCESS_COUNT, "TX process count");
        }
    };

    /**
     * Twenty-seven MCC entries: fourteen request totals for color, depth and other sources, four
     * AXI latency names put as total, sample, max, min, then nine bandwidth names. The last nine
     * names are the same strings as the values of MC_COUNTERS_ID_NAME_MAP_V2, so only the id tells
     * an MCC bandwidth counter from an MC one.
     */
    HashMap<Integer, String> MCC_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_COLORPIPE, "Total read req 8B from color pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_8B_SENTOUT_FROM_COLORPIPE, "Total read req 8B sentout from color pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_COLORPIPE, "Total write req 8B from color pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_SENTOUT_FROM_COLORPIPE, "Total read req sentout from color pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_WRITE_REQ_FROM_COLORPIPE, "Total write req from color pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_DEPTHPIPE, "Total read req 8B from depth pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_8B_SENTOUT_FROM_DEPTHPIPE, "Total read req 8B sentout from depth pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_DEPTHPIPE, "Total write req 8B from depth pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_SENTOUT_FROM_DEPTHPIPE, "Total read req sentout from depth pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_WRITE_REQ_FROM_DEPTHPIPE, "Total write req from depth pipe");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_8B_FROM_OTHERS, "Total read req 8B from others");
            put(VpdConstants.VPNC2_MCC_TOTAL_WRITE_REQ_8B_FROM_OTHERS, "Total write req 8B from others");
            put(VpdConstants.VPNC2_MCC_TOTAL_READ_REQ_FROM_OTHERS, "Total read req from others");
            put(VpdConstants.VPNC2_MCC_TOTAL_WRITE_REQ_FROM_OTHERS, "Total write req from others");
            // The latency names here start with AXI and are put in total, sample, max, min order,
            // unlike the min, max, total, sample order of the V1 lists. Neither order reaches
            // HW_MCC_MODULE_GROUP_V2, which follows hash order.
            put(VpdConstants.VPNC2_MCC_AXI_TOTAL_LATENCY, "AXI total latency");
            put(VpdConstants.VPNC2_MCC_AXI_SAMPLE_COUNT, "AXI sample count");
            put(VpdConstants.VPNC2_MCC_AXI_MAX_LATENCY, "AXI max latency");
            put(VpdConstants.VPNC2_MCC_AXI_MIN_LATENCY, "AXI min latency");
            put(VpdConstants.VPNC2_MCC_FE_READ_BANDWIDTH, "FE read bandwidth");
            put(VpdConstants.VPNC2_MCC_MMU_READ_BANDWIDTH, "MMU read bandwidth");
            put(VpdConstants.VPNC2_MCC_BLT_READ_BANDWIDTH, "BLT read bandwidth");
            put(VpdConstants.VPNC2_MCC_SH0_READ_BANDWIDTH, "Sh0 read bandwidth");
            put(VpdConstants.VPNC2_MCC_SH1_READ_BANDWIDTH, "Sh1 read bandwidth");
            put(VpdConstants.VPNC2_MCC_PE_WRITE_BANDWIDTH, "PE write bandwidth");
            put(VpdConstants.VPNC2_MCC_BLT_WRITE_BANDWIDTH, "BLT write bandwidth");
            put(VpdConstants.VPNC2_MCC_SH0_WRITE_BANDWIDTH, "SH0 write bandwidth");
            put(VpdConstants.VPNC2_MCC_SH1_WRITE_BANDWIDTH, "SH1 write bandwidth");
        }
    };

    /**
     * Nine bandwidth entries whose names equal the last nine MCC names. HW_MC_MODULE_GROUP_V2 and
     * HW_MCC_MODULE_GROUP_V2 still differ as lists, since MCC adds eighteen other names, so they
     * stay separate keys in HW_GROUP_COUNTERS_MAP_V2.
     */
    HashMap<Integer, String> MC_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_MC_FE_READ_BANDWIDTH, "FE read bandwidth");
            put(VpdConstants.VPNC2_MC_MMU_READ_BANDWIDTH, "MMU read bandwidth");
            put(VpdConstants.VPNC2_MC_BLT_READ_BANDWIDTH, "BLT read bandwidth");
            put(VpdConstants.VPNC2_MC_SH0_READ_BANDWIDTH, "Sh0 read bandwidth");
            put(VpdConstants.VPNC2_MC_SH1_READ_BANDWIDTH, "Sh1 read bandwidth");
            put(VpdConstants.VPNC2_MC_PE_WRITE_BANDWIDTH, "PE write bandwidth");
            put(VpdConstants.VPNC2_MC_BLT_WRITE_BANDWIDTH, "BLT write bandwidth");
            put(VpdConstants.VPNC2_MC_SH0_WRITE_BANDWIDTH, "SH0 write bandwidth");
            put(VpdConstants.VPNC2_MC_SH1_WRITE_BANDWIDTH, "SH1 write bandwidth");
        }
    };

    /**
     * Eighteen MCZ entries, name for name the same as the first eighteen MCC entries. Their ids
     * come from MCZ constants, so in COUNTERS_ID_NAME_MAP the same name can sit under two ids.
     */
    HashMap<Integer, String> MCZ_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_COLORPIPE, "Total read req 8B from color pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_8B_SENTOUT_FROM_COLORPIPE, "Total read req 8B sentout from color pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_COLORPIPE, "Total write req 8B from color pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_SENTOUT_FROM_COLORPIPE, "Total read req sentout from color pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_COLORPIPE, "Total write req from color pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_DEPTHPIPE, "Total read req 8B from depth pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_8B_SENTOUT_FROM_DEPTHPIPE, "Total read req 8B sentout from depth pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_DEPTHPIPE, "Total write req 8B from depth pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_SENTOUT_FROM_DEPTHPIPE, "Total read req sentout from depth pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_DEPTHPIPE, "Total write req from depth pipe");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_8B_FROM_OTHERS, "Total read req 8B from others");
            put(VpdConstants.VPNC2_MCZ_TOTAL_WRITE_REQ_8B_FROM_OTHERS, "Total write req 8B from others");
            put(VpdConstants.VPNC2_MCZ_TOTAL_READ_REQ_FROM_OTHERS, "Total read req from others");
            put(VpdConstants.VPNC2_MCZ_TOTAL_WRITE_REQ_FROM_OTHERS, "Total write req from others");
            put(VpdConstants.VPNC2_MCZ_AXI_TOTAL_LATENCY, "AXI total latency");
            put(VpdConstants.VPNC2_MCZ_AXI_SAMPLE_COUNT, "AXI sample count");
            put(VpdConstants.VPNC2_MCZ_AXI_MAX_LATENCY, "AXI max latency");
            put(VpdConstants.VPNC2_MCZ_AXI_MIN_LATENCY, "AXI min latency");
        }
    };

    /**
     * Twenty HI entries: seven per HI unit, four unprefixed totals, then two OCB counts in 16B
     * units rather than the 8B units of the other byte counts.
     */
    HashMap<Integer, String> HI_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_HI0_TOTAL_READ_8B_COUNT, "HI0 total read 8B count");
            put(VpdConstants.VPNC2_HI0_TOTAL_WRITE_8B_COUNT, "HI0 total write 8B count");
            put(VpdConstants.VPNC2_HI0_TOTAL_READ_REQUEST_COUNT, "HI0 total read request count");
            put(VpdConstants.VPNC2_HI0_TOTAL_WRITE_REQUEST_COUNT, "HI0 total write request count");
            put(VpdConstants.VPNC2_HI0_AXI_CYCLES_READ_REQUEST_STALLED, "HI0 AXI cycles read request stalled");
            put(VpdConstants.VPNC2_HI0_AXI_CYCLES_WRITE_REQUEST_STALLED, "HI0 AXI cycles write request stalled");
            put(VpdConstants.VPNC2_HI0_AXI_CYCLES_WRITE_DATA_STALLED, "HI0 AXI cycles write data stalled");
            put(VpdConstants.VPNC2_HI1_TOTAL_READ_8B_COUNT, "HI1 total read 8B count");
            put(VpdConstants.VPNC2_HI1_TOTAL_WRITE_8B_COUNT, "HI1 total write 8B count");
            put(VpdConstants.VPNC2_HI1_TOTAL_READ_REQUEST_COUNT, "HI1 total read request count");
            put(VpdConstants.VPNC2_HI1_TOTAL_WRITE_REQUEST_COUNT, "HI1 total write request count");
            put(VpdConstants.VPNC2_HI1_AXI_CYCLES_READ_REQUEST_STALLED, "HI1 AXI cycles read request stalled");
            put(VpdConstants.VPNC2_HI1_AXI_CYCLES_WRITE_REQUEST_STALLED, "HI1 AXI cycles write request stalled");
            put(VpdConstants.VPNC2_HI1_AXI_CYCLES_WRITE_DATA_STALLED, "HI1 AXI cycles write data stalled");
            put(VpdConstants.VPNC2_HI_TOTAL_CYCLE_COUNT, "Total cycle count");
            put(VpdConstants.VPNC2_HI_TOTAL_IDLE_CYCLE_COUNT, "Total idle cycle count");
            put(VpdConstants.VPNC2_HI_TOTAL_READ_8B_COUNT, "Total read 8B count");
            put(VpdConstants.VPNC2_HI_TOTAL_WRITE_8B_COUNT, "Total write 8B count");
            put(VpdConstants.VPNC2_HI_TOTAL_READOCB_16B_COUNT, "Total readOCB 16B count");
            put(VpdConstants.VPNC2_HI_TOTAL_WRITEOCB_16B_COUNT, "Total writeOCB 16B count");
        }
    };

    /**
     * Eighteen L2 entries. Each AXI port has a minmax latency entry besides separate min and max
     * entries, so a port has five latency-related names here against four in HW_L2_MODULE_GROUP.
     */
    HashMap<Integer, String> L2_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_L2_TOTAL_AXI0_READ_REQUEST_COUNT, "Total axi0 read request count");
            put(VpdConstants.VPNC2_L2_TOTAL_AXI1_READ_REQUEST_COUNT, "Total axi1 read request count");
            put(VpdConstants.VPNC2_L2_TOTAL_AXI0_WRITE_REQUEST_COUNT, "Total axi0 write request count");
            put(VpdConstants.VPNC2_L2_TOTAL_AXI1_WRITE_REQUEST_COUNT, "Total axi1 write request count");
            put(VpdConstants.VPNC2_L2_TOTAL_READ_TRANSACTIONS_REQUEST_BY_AXI0, "Total read transactions request by AXI0");
            put(VpdConstants.VPNC2_L2_TOTAL_READ_TRANSACTIONS_REQUEST_BY_AXI1, "Total read transactions request by AXI1");
            put(VpdConstants.VPNC2_L2_TOTAL_WRITE_TRANSACTIONS_REQUEST_BY_AXI0, "Total write transactions request by AXI0");
            put(VpdConstants.VPNC2_L2_TOTAL_WRITE_TRANSACTIONS_REQUEST_BY_AXI1, "Total write transactions request by AXI1");
            put(VpdConstants.VPNC2_L2_AXI0_MINMAX_LATENCY, "AXI0 minmax latency");
            put(VpdConstants.VPNC2_L2_AXI0_MIN_LATENCY, "AXI0 min latency");
            put(VpdConstants.VPNC2_L2_AXI0_MAX_LATENCY, "AXI0 max latency");
            put(VpdConstants.VPNC2_L2_AXI0_TOTAL_LATENCY, "AXI0 total latency");
            put(VpdConstants.VPNC2_L2_AXI0_TOTAL_REQUEST_COUNT, "AXI0 total request count");
            put(VpdConstants.VPNC2_L2_AXI1_MINMAX_LATENCY, "AXI1 minmax latency");
            put(VpdConstants.VPNC2_L2_AXI1_MIN_LATENCY, "AXI1 min latency");
            put(VpdConstants.VPNC2_L2_AXI1_MAX_LATENCY, "AXI1 max latency");
            put(VpdConstants.VPNC2_L2_AXI1_TOTAL_LATENCY, "AXI1 total latency");
            put(VpdConstants.VPNC2_L2_AXI1_TOTAL_REQUEST_COUNT, "AXI1 total request count");
        }
    };

    /**
     * Twelve WD entries: group counts and stall cycle counts for vs, tcs, tes and gs, then four
     * gpipe cluster counts numbered 0 to 3.
     */
    HashMap<Integer, String> WD_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_WD_VS_GROUP_COUNT, "WD vs group count");
            put(VpdConstants.VPNC2_WD_TCS_GROUP_COUNT, "WD tcs group count");
            put(VpdConstants.VPNC2_WD_TES_GROUP_COUNT, "WD tes group count");
            put(VpdConstants.VPNC2_WD_GS_GROUP_COUNT, "WD gs group count");
            put(VpdConstants.VPNC2_WD_VS_STALL_CYCLE_COUNT, "WD vs stall cycle count");
            put(VpdConstants.VPNC2_WD_TCS_STALL_CYCLE_COUNT, "WD tcs stall cycle count");
            put(VpdConstants.VPNC2_WD_TES_STALL_CYCLE_COUNT, "WD tes stall cycle count");
            put(VpdConstants.VPNC2_WD_GS_STALL_CYCLE_COUNT, "WD gs stall cycle count");
            put(VpdConstants.VPNC2_WD_GPIPE_CLUSTER0_COUNT, "WD gpipe cluster0 count");
            put(VpdConstants.VPNC2_WD_GPIPE_CLUSTER1_COUNT, "WD gpipe cluster1 count");
            put(VpdConstants.VPNC2_WD_GPIPE_CLUSTER2_COUNT, "WD gpipe cluster2 count");
            put(VpdConstants.VPNC2_WD_GPIPE_CLUSTER3_COUNT, "WD gpipe cluster3 count");
        }
    };

    /**
     * Eight PPA entries. The names follow the PA pattern but carry a PPA prefix and no starve,
     * stall or process names.
     */
    HashMap<Integer, String> PPA_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_PPA_INPUT_VTX_COUNT, "PPA input vtx count");
            put(VpdConstants.VPNC2_PPA_INPUT_PRIM_COUNT, "PPA input prim count");
            put(VpdConstants.VPNC2_PPA_OUTPUT_PRIM_COUNT, "PPA output prim count");
            put(VpdConstants.VPNC2_PPA_TRIVIAL_REJECTED_COUNT, "PPA trivial rejected count");
            put(VpdConstants.VPNC2_PPA_CULLED_PRIM_COUNT, "PPA culled prim count");
            put(VpdConstants.VPNC2_PPA_DROPED_PRIM_COUNT, "PPA droped prim count");
            put(VpdConstants.VPNC2_PPA_FRUSTUM_CLIPPED_PRIM_COUNT, "PPA frustum clipped prim count");
            put(VpdConstants.VPNC2_PPA_FRUSTUM_CLIPDROPED_PRIM_COUNT, "PPA frustum clipdroped prim count");
        }
    };

    /**
     * Eight FPA entries, built like PPA with an FPA prefix. The culled name is spelled clulled,
     * and string lookups must use that spelling.
     */
    HashMap<Integer, String> FPA_COUNTERS_ID_NAME_MAP_V2 = new HashMap<Integer, String>() {
        {
            put(VpdConstants.VPNC2_FPA_INPUT_VTX_COUNT, "FPA input vtx count");
            put(VpdConstants.VPNC2_FPA_INPUT_PRIM_COUNT, "FPA input prim count");
            put(VpdConstants.VPNC2_FPA_OUTPUT_PRIM_COUNT, "FPA output prim count");
            put(VpdConstants.VPNC2_FPA_TRIVIAL_REJECTED_COUNT, "FPA trivial rejected count");
            put(VpdConstants.VPNC2_FPA_CULLED_PRIM_COUNT, "FPA clulled prim count");
            put(VpdConstants.VPNC2_FPA_DROPED_PRIM_COUNT, "FPA droped prim count");
            put(VpdConstants.VPNC2_FPA_FRUSTUM_CLIPPED_PRIM_COUNT, "FPA frustum clipped prim count");
            put(VpdConstants.VPNC2_FPA_FRUSTUM_CLIPDROPED_PRIM_COUNT, "FPA frustum clipdroped prim count");
        }
    };

    /**
     * The combined id-to-name map. It first puts twenty module titles under the VPNG2 group ids,
     * then merges every V2 counter map. With no repeated ids that is 20 titles plus 585 counter
     * names, 605 entries in all; each repeated id lowers the count by one.
     */
    HashMap<Integer, String> COUNTERS_ID_NAME_MAP = new HashMap<Integer, String>() {
        {
            // These titles are the same strings that HW_GROUP_COUNTERS_MAP_V2 uses as values, so a
            // title read here can be matched against a title map value with equals.
            put(VpdConstants.VPNG2_GPU, "Overall GPU Counters");
            put(VpdConstants.VPNG2_FE, "FE Module");
            put(VpdConstants.VPNG2_PE, "PE Module");
            put(VpdConstants.VPNG2_VS, "VS Module");
            put(VpdConstants.VPNG2_TES, "TES Module");
            put(VpdConstants.VPNG2_TCS, "TCS Module");
            put(VpdConstants.VPNG2_GS, "GS Module");
            put(VpdConstants.VPNG2_PS, "PS Module");
            put(VpdConstants.VPNG2_PA, "PA Module");
            put(VpdConstants.VPNG2_SE, "SE Module");
            put(VpdConstants.VPNG2_RA, "RA Module");
            put(VpdConstants.VPNG2_TX, "TX Module");
            put(VpdConstants.VPNG2_MCC, "MCC Module");
            put(VpdConstants.VPNG2_MC, "MC Module");
            put(VpdConstants.VPNG2_MCZ, "MCZ Module");
            put(VpdConstants.VPNG2_HI, "HI Module");
            put(VpdConstants.VPNG2_L2, "L2 Module");
            put(VpdConstants.VPNG2_WD, "WD Module");
            put(VpdConstants.VPNG2_PPA, "PPA Module");
            put(VpdConstants.VPNG2_FPA, "FPA Module");

            // The merges run after the titles and in this order, so on any repeated id the later
            // map wins: a counter id equal to a group id replaces that title, and for example a
            // TCS id equal to a TES id keeps the TCS name. Moving these lines changes which names
            // survive.
            putAll(GPU_COUNTERS_ID_NAME_MAP_V2);
            putAll(FE_COUNTERS_ID_NAME_MAP_V2);
            putAll(PE_COUNTERS_ID_NAME_MAP_V2);
            putAll(VS_COUNTERS_ID_NAME_MAP_V2);
            putAll(TES_COUNTERS_ID_NAME_MAP_V2);
            putAll(TCS_COUNTERS_ID_NAME_MAP_V2);
            putAll(GS_COUNTERS_ID_NAME_MAP_V2);
            putAll(PS_COUNTERS_ID_NAME_MAP_V2);
            putAll(PA_COUNTERS_ID_NAME_MAP_V2);
            putAll(SE_COUNTERS_ID_NAME_MAP_V2);
            putAll(RA_COUNTERS_ID_NAME_MAP_V2);
            putAll(TX_COUNTERS_ID_NAME_MAP_V2);
            putAll(MCC_COUNTERS_ID_NAME_MAP_V2);
            putAll(MC_COUNTERS_ID_NAME_MAP_V2);
            putAll(MCZ_COUNTERS_ID_NAME_MAP_V2);
            putAll(HI_COUNTERS_ID_NAME_MAP_V2);
            putAll(L2_COUNTERS_ID_NAME_MAP_V2);
            putAll(WD_COUNTERS_ID_NAME_MAP_V2);
            putAll(PPA_COUNTERS_ID_NAME_MAP_V2);
            putAll(FPA_COUNTERS_ID_NAME_MAP_V2);
        }
    };

    /**
     * Each V2 list is a snapshot made by the ArrayList copy constructor when the interface is
     * initialized. Later puts into the source map do not reach it, and its order is the HashMap's
     * iteration order over the Integer ids, not put order. These lines must stay below the maps
     * they copy, because the field initializers run top to bottom.
     */
    List<String> HW_GPU_MODULE_GROUP_V2 = new ArrayList<>(GPU_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_FE_MODULE_GROUP_V2 = new ArrayList<>(FE_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_PE_MODULE_GROUP_V2 = new ArrayList<>(PE_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_VS_MODULE_GROUP_V2 = new ArrayList<>(VS_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_TCS_MODULE_GROUP_V2 = new ArrayList<>(TCS_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_TES_MODULE_GROUP_V2 = new ArrayList<>(TES_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_GS_MODULE_GROUP_V2 = new ArrayList<>(GS_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_PS_MODULE_GROUP_V2 = new ArrayList<>(PS_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_PA_MODULE_GROUP_V2 = new ArrayList<>(PA_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_SE_MODULE_GROUP_V2 = new ArrayList<>(SE_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_RA_MODULE_GROUP_V2 = new ArrayList<>(RA_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_TX_MODULE_GROUP_V2 = new ArrayList<>(TX_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_MCC_MODULE_GROUP_V2 = new ArrayList<>(MCC_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_MC_MODULE_GROUP_V2 = new ArrayList<>(MC_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_MCZ_MODULE_GROUP_V2 = new ArrayList<>(MCZ_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_HI_MODULE_GROUP_V2 = new ArrayList<>(HI_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_L2_MODULE_GROUP_V2 = new ArrayList<>(L2_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_WD_MODULE_GROUP_V2 = new ArrayList<>(WD_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_PPA_MODULE_GROUP_V2 = new ArrayList<>(PPA_COUNTERS_ID_NAME_MAP_V2.values());
    List<String> HW_FPA_MODULE_GROUP_V2 = new ArrayList<>(FPA_COUNTERS_ID_NAME_MAP_V2.values());


    /**
     * Titles for the first hardware set. It is a LinkedHashMap behind a HashMap-typed field, so
     * iteration gives the eleven groups in put order, from Overall GPU Counters to FE. Lookups
     * hash the whole key list, so any list with the same names in the same order finds the title.
     */
    HashMap<List<String>, String> HW_GROUP_COUNTERS_MAP = new LinkedHashMap<List<String>, String>() {
        {
            put(HW_OVERALL_GPU_COUNTERS_GROUP, "Overall GPU Counters");
            put(HW_VERTEX_SHADER_GROUP, "Vertex Shader");
            put(HW_PRIMITIVE_ASSEMBLY_GROUP, "Primitive Assembly");
            put(HW_SETUP_GROUP, "Setup");
            put(HW_RASTER_GROUP, "Raster");
            put(HW_TEXTURE_GROUP, "Texture");
            put(HW_PIXEL_SHADER_GROUP, "Pixel Shader");
            put(HW_PIXEL_ENGINE_GROUP, "Pixel Engine");
            put(HW_MEMORY_CONTROL_GROUP, "Memory Control");
            put(HW_AXI_IO_GROUP, "AXI I/O");
            put(HW_FE_GROUP, "FE");
        }
    };

    /**
     * Titles for the V1 hardware set: twelve modules in put order. No two of its keys are equal,
     * as HW_MCC_MODULE_GROUP has nine names that HW_MCZ_MODULE_GROUP lacks, so all twelve puts
     * survive.
     */
    HashMap<List<String>, String> HW_GROUP_COUNTERS_MAP_V1 = new LinkedHashMap<List<String>, String>() {
        {
            put(HW_FE_MODULE_GROUP, "FE Module");
            put(HW_VS_MODULE_GROUP, "VS Module");
            put(HW_PS_MODULE_GROUP, "PS Module");
            put(HW_PA_MODULE_GROUP, "PA Module");
            put(HW_SE_MODULE_GROUP, "SE Module");
            put(HW_RA_MODULE_GROUP, "RA Module");
            put(HW_TX_MODULE_GROUP, "TX Module");
            put(HW_PE_MODULE_GROUP, "PE Module");
            put(HW_MCC_MODULE_GROUP, "MCC Module");
            put(HW_MCZ_MODULE_GROUP, "MCZ Module");
            put(HW_HI_MODULE_GROUP, "HI Module");
            put(HW_L2_MODULE_GROUP, "L2 Module");
        }
    };

    /**
     * Titles for the V2 hardware set: one entry per V2 module list, twenty in put order. The keys
     * are the copied lists, so a caller must compare with lists in the same hash-derived order; a
     * list of the same names in put order can differ in order and miss the entry.
     */
    HashMap<List<String>, String> HW_GROUP_COUNTERS_MAP_V2 = new LinkedHashMap<List<String>, String>() {
        {

            put(HW_GPU_MODULE_GROUP_V2, "Overall GPU Counters");
            put(HW_FE_MODULE_GROUP_V2, "FE Module");
            put(HW_PE_MODULE_GROUP_V2, "PE Module");
            put(HW_VS_MODULE_GROUP_V2, "VS Module");
            put(HW_TCS_MODULE_GROUP_V2, "TCS Module");
            put(HW_TES_MODULE_GROUP_V2, "TES Module");
            put(HW_GS_MODULE_GROUP_V2, "GS Module");
            put(HW_PS_MODULE_GROUP_V2, "PS Module");
            put(HW_PA_MODULE_GROUP_V2, "PA Module");
            put(HW_SE_MODULE_GROUP_V2, "SE Module");
            put(HW_RA_MODULE_GROUP_V2, "RA Module");
            put(HW_TX_MODULE_GROUP_V2, "TX Module");
            put(HW_MCC_MODULE_GROUP_V2, "MCC Module");
            put(HW_MC_MODULE_GROUP_V2, "MC Module");
            put(HW_MCZ_MODULE_GROUP_V2, "MCZ Module");
            put(HW_HI_MODULE_GROUP_V2, "HI Module");
            put(HW_L2_MODULE_GROUP_V2, "L2 Module");
            put(HW_WD_MODULE_GROUP_V2, "WD Module");
            put(HW_PPA_MODULE_GROUP_V2, "PPA Module");
            put(HW_FPA_MODULE_GROUP_V2, "FPA Module");
        }
    };

    /**
     * General CL titles: five groups in put order, Time last. It is the first element of
     * CL_GROUP_COUNTERS.
     */
    HashMap<List<String>, String> CL_GENERAL_GROUP_COUNTERS_MAP = new LinkedHashMap<List<String>, String>() {
        {
            put(CL_OVERALL_GROUP, "Overall");
            put(CL_BANDWIDTH_GROUP, "AXI Bandwidth");
            put(CL_PIXEL_SHADER_GROUP, "Pixel Shader");
            put(CL_lATENCY_GROUP, "Latency");
            put(TIME_GROUP, "Time");
        }
    };

    /**
     * Same as CL_GENERAL_GROUP_COUNTERS_MAP without the Time group, except that it keys Overall
     * to CL_OVERALL_GROUP_V1.
     */
    HashMap<List<String>, String> CL_GENERAL_GROUP_COUNTERS_MAP_V1 = new LinkedHashMap<List<String>, String>() {
        {
            put(CL_OVERALL_GROUP_V1, "Overall");
            put(CL_BANDWIDTH_GROUP, "AXI Bandwidth");
            put(CL_PIXEL_SHADER_GROUP, "Pixel Shader");
            put(CL_lATENCY_GROUP, "Latency");
        }
    };

    /**
     * An alias, not a copy: the V2 name refers to the same map object as V1, so a put or remove
     * through either name shows through both and through CL_GROUP_COUNTERS_V1 and
     * CL_GROUP_COUNTERS_V2.
     */
    HashMap<List<String>, String> CL_GENERAL_GROUP_COUNTERS_MAP_V2 = CL_GENERAL_GROUP_COUNTERS_MAP_V1;

    /**
     * General GL titles. Ten puts leave nine entries, because the ES20 put lands on the equal ES11
     * key. The OpenGL entry therefore sits second in iteration order, with its key object
     * GL_OPENGL_ES11_GROUP.
     */
    HashMap<List<String>, String> GL_GENERAL_GROUP_COUNTERS_MAP = new LinkedHashMap<List<String>, String>() {
        {
            put(GL_OVERALL_GROUP, "Overall");
            put(GL_OPENGL_ES11_GROUP, "OpenGL");
            // Equal to the key put just above, so this put adds nothing new: it replaces the value
            // with the same title and leaves the ES11 list as the key.
            put(GL_OPENGL_ES20_GROUP, "OpenGL");
            put(GL_OPENGL_VG11_GROUP, "OpenGL");
            put(GL_VERTEXT_PRPCESSING_GROUP, "Vertex Processing");
            put(GL_PRIMITIVE_PRPCESSING_GROUP, "Primitive Processing");
            put(GL_PIXEL_PRPCESSING_GROUP, "Pixel Processing");
            put(GL_SHADER_PRPCESSING_GROUP, "Shader Processing");
            put(GL_TEXTURING_GROUP, "Texturing");
            put(GL_AXI_BANDWIDTH_GROUP, "AXI Bandwidth");
        }
    };

    /**
     * V1 general GL titles. It swaps in the V1 overall, vertex, shader and AXI lists, and again
     * merges the two equal ES lists into one entry, so nine entries remain.
     */
    HashMap<List<String>, String> GL_GENERAL_GROUP_COUNTERS_MAP_V1 = new LinkedHashMap<List<String>, String>() {
        {
            put(GL_OVERALL_GROUP_V1, "Overall");
            put(GL_OPENGL_ES11_GROUP, "OpenGL");
            put(GL_OPENGL_ES20_GROUP, "OpenGL");
            put(GL_OPENGL_VG11_GROUP, "OpenGL");
            put(GL_VERTEXT_PRPCESSING_GROUP_V1, "Vertex Processing");
            put(GL_PRIMITIVE_PRPCESSING_GROUP, "Primitive Processing");
            put(GL_PIXEL_PRPCESSING_GROUP, "Pixel Processing");
            put(GL_SHADER_PRPCESSING_GROUP_V1, "Shader Processing");
            put(GL_TEXTURING_GROUP, "Texturing");
            put(GL_AXI_BANDWIDTH_GROUP_V1, "AXI Bandwidth");
        }
    };

    /**
     * An alias of the V1 map, so GL_GROUP_COUNTERS_V1 and GL_GROUP_COUNTERS_V2 share one general
     * map object and differ only in their hardware map.
     */
    HashMap<List<String>, String> GL_GENERAL_GROUP_COUNTERS_MAP_V2 = GL_GENERAL_GROUP_COUNTERS_MAP_V1;

    /**
     * Two-element list: index 0 the general CL titles, index 1 the hardware titles. The hardware
     * map is the same object held by GL_GROUP_COUNTERS, so editing it through one list changes the
     * other.
     */
    List<HashMap<List<String>, String>> CL_GROUP_COUNTERS = new ArrayList<HashMap<List<String>, String>>() {
        {
            add(CL_GENERAL_GROUP_COUNTERS_MAP);
            add(HW_GROUP_COUNTERS_MAP);
        }
    };

    /**
     * Pairs the V1 general CL map with the V1 hardware map. Its index 0 is the same object as
     * index 0 of CL_GROUP_COUNTERS_V2, because of the alias.
     */
    List<HashMap<List<String>, String>> CL_GROUP_COUNTERS_V1 = new ArrayList<HashMap<List<String>, String>>() {
        {
            add(CL_GENERAL_GROUP_COUNTERS_MAP_V1);
            add(HW_GROUP_COUNTERS_MAP_V1);
        }
    };

    /**
     * Pairs the aliased general CL map with the V2 hardware map. This is the only place that
     * places the V2 hardware titles beside the CL titles.
     */
    List<HashMap<List<String>, String>> CL_GROUP_COUNTERS_V2 = new ArrayList<HashMap<List<String>, String>>() {
        {
            add(CL_GENERAL_GROUP_COUNTERS_MAP_V2);
            add(HW_GROUP_COUNTERS_MAP_V2);
        }
    };

    /**
     * Index 0 the plain general GL titles, index 1 the shared HW_GROUP_COUNTERS_MAP. Like the CL
     * lists, it keeps the general map before the hardware map.
     */
    List<HashMap<List<String>, String>> GL_GROUP_COUNTERS = new ArrayList<HashMap<List<String>, String>>() {
        {
            add(GL_GENERAL_GROUP_COUNTERS_MAP);
            add(HW_GROUP_COUNTERS_MAP);
        }
    };

    /**
     * Pairs the V1 general GL map with the V1 hardware map. Through the alias, its index 0 is the
     * same object as index 0 of GL_GROUP_COUNTERS_V2.
     */
    List<HashMap<List<String>, String>> GL_GROUP_COUNTERS_V1 = new ArrayList<HashMap<List<String>, String>>() {
        {
            add(GL_GENERAL_GROUP_COUNTERS_MAP_V1);
            add(HW_GROUP_COUNTERS_MAP_V1);
        }
    };

    /**
     * Pairs the aliased general GL map with the V2 hardware map. It must stay below both maps it
     * adds, since an initializer cannot read a field declared further down.
     */
    List<HashMap<List<String>, String>> GL_GROUP_COUNTERS_V2 = new ArrayList<HashMap<List<String>, String>>() {
        {
            add(GL_GENERAL_GROUP_COUNTERS_MAP_V2);
            add(HW_GROUP_COUNTERS_MAP_V2);
        }
    };
}
