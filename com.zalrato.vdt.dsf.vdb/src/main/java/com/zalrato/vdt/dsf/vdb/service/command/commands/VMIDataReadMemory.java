/*
 * Builds the VDB "-data-read-memory" command from an address, a numeric format code, a word size
 * and a row count. The format code is mapped to a one-letter format. The word size is kept only
 * for parsing the reply into MIDataReadMemoryInfo.
 */
package com.zalrato.vdt.dsf.vdb.service.command.commands;

import org.eclipse.cdt.dsf.datamodel.IDMContext;
import org.eclipse.cdt.dsf.mi.service.command.commands.MICommand;
import org.eclipse.cdt.dsf.mi.service.command.output.MIDataReadMemoryInfo;
import org.eclipse.cdt.dsf.mi.service.command.output.MIOutput;

// overall mi-data-read-memory is -data-read-memory [ -o byte-offset ] address word-format word-size
// 			nr-rows nr-cols [ aschar ]
// current VDB selected word-format word-size nr-rows
public class VMIDataReadMemory extends MICommand<MIDataReadMemoryInfo> {
	/**
	 * Stored at construction and read by getResult, where it is passed to the parser along with
	 * the output.
	 */
	int fword_size;
	
	public VMIDataReadMemory(IDMContext context, String address, int word_format, int word_size, int nr_rows) 
	{
		super(context, "-data-read-memory");
        fword_size = word_size;
        String fmt;

        // Codes 3 and 5 both map to "d"; 4, 7, 8, 9 and any unlisted code fall back to "x".
        switch( word_format)
        {
            case 1:	  fmt = "o"; break;
            case 2:	  fmt = "t"; break;
            case 3:    
            case 5:    fmt = "d"; break;
            case 10:   fmt = "f"; break;
            case 11:   fmt = "a"; break;
            case 12:   fmt = "i"; break;
            case 13:   fmt = "c"; break;
            case 14:   fmt = "s"; break;
            case 15:   fmt = "u"; break;
            case 4:
            case 8:
            case 9:
            case 7:
            default:   fmt = "x"; break;
        }
        // The word size is always written as 1. For example, "0x1000", code 5 and 16 rows give the
        // parameters 0x1000 d 1 16.
        setParameters(new String[] { address,   fmt, Integer.toString(1), Integer.toString(nr_rows)});
	}
	
	@Override
	public MIDataReadMemoryInfo getResult(MIOutput output) {
		return new MIDataReadMemoryInfo(output, fword_size);
	}
}
