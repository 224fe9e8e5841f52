/*
 * Moves the weight and bias data of convolution and fully connected layers from a raw data file
 * into an encoded data file. visit(tu) opens the raw file for reading and the existing encoded
 * file for writing. Then, for each matching call in main in statement order, convertWeightBias
 * reads the bias and then the weight sequentially from the raw file and appends both to the
 * encoded file. It records each block's new byte offset and size on the tensor. leave(tu) closes
 * both channels, and close() closes whichever of them is open. Because reads only move forward,
 * the raw file must hold each layer's bias followed by its weight, in the order the calls appear.
 */
package com.zalrato.vdt.core.nnconverter;

import com.zalrato.vdt.core.VDTInfoMonitor;
import com.zalrato.vdt.core.dom.INNASTCompoundStatement;
import com.zalrato.vdt.core.dom.INNASTDeclaration;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDefinition;
import com.zalrato.vdt.core.dom.INNASTStatement;
import com.zalrato.vdt.core.dom.INNASTTranslationUnit;
import com.zalrato.vdt.core.dom.NNASTVisitor;
import com.zalrato.vdt.core.dom.NNDOMFormatException;
import com.zalrato.vdt.internal.core.dom.NNTensor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

import org.eclipse.cdt.core.TargetsManager;
import org.eclipse.core.resources.IFile;

public class NNModelWeightBiasCloner extends NNASTVisitor {
	public static boolean DEBUG = false;
	/**
	 * When true, every bias and weight buffer is also dumped to its own file named from
	 * traceFileName, "cr" and the layer counter.
	 */
	private static boolean TRACE = false;
	private static String traceFileName = "wb";
	/**
	 * Advances twice per call, once for the bias and once for the weight, so layer k's bias trace
	 * gets number 2k and its weight trace 2k+1.
	 */
	private int layer = 0;

	private IFile rawData;
	private IFile encodedData;
	/**
	 * Both channels keep their positions across calls, so each layer continues reading and writing
	 * where the previous one stopped.
	 */
	private FileChannel instr = null;
	private FileChannel outstr = null;
	private String targetId;

	private VDTInfoMonitor fInfoMonitor;

	public static void debug(String fmt, Object... objects) {
		if (DEBUG) {
			System.out.printf(fmt + "\n", objects);
		}
	}

	public NNModelWeightBiasCloner(VDTInfoMonitor monitor, String targetId, IFile rawData, IFile encodedData) {
		super(false);
		shouldVisitTranslationUnit = true;
		shouldVisitDeclarations = true;

		this.rawData = rawData;
		this.encodedData = encodedData;
		this.targetId = targetId;
		fInfoMonitor = monitor;
	}
	
	public void close() {
		try {
			if (instr != null)
				instr.close();
			if (outstr != null)
				outstr.close();
		} catch (IOException e) {
		}
	}

	@Override
	public int visit(INNASTTranslationUnit tu) {
		try {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.NONE, "Converting the data file %s\n", rawData.getFullPath());
			instr = FileChannel.open(rawData.getLocation().toFile().toPath(), StandardOpenOption.READ);
			// Opened with WRITE alone, so the encoded file must already exist; if it is missing,
			// the IOException branch handles it.
			outstr = FileChannel.open(encodedData.getLocation().toFile().toPath(), StandardOpenOption.WRITE);
		} catch (FileNotFoundException e) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
			return PROCESS_ABORT;
		} catch (IOException e) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
			return PROCESS_ABORT;
		}

		TargetsManager.getInstance().getTargetSettings(targetId, 0).getTargetID();
		return PROCESS_CONTINUE;
	}
	
	@Override
	public int visit(INNASTDeclaration declaration) {
		if (declaration instanceof INNASTFunctionDefinition) {
			try {
				return visitFunctionDefinition((INNASTFunctionDefinition) declaration);
			} catch (NNDOMFormatException e) {
				fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "%s\n", e.getMessage());
				return PROCESS_ABORT;
			}
		} else
			return PROCESS_SKIP;
	}

	private int visitFunctionDefinition(INNASTFunctionDefinition functionDefinition) throws NNDOMFormatException {
		int status = PROCESS_CONTINUE;

		// Only main is processed; other functions are skipped.
		if (!functionDefinition.getDeclarator().getName().equals("main"))
			return PROCESS_SKIP;

			INNASTStatement[] statements = ((INNASTCompoundStatement) functionDefinition.getBody()).getStatements();
		int len = statements.length;
		for (int i = 0; i < len; i++) {
			if (statements[i] instanceof INNASTFunctionCall) {
				INNASTFunctionCall f = (INNASTFunctionCall) statements[i];
				String name = f.getName();
				// Calls with other names leave status unchanged and move no data.
				if (name.equals("Convolution")) {
					status = visitConvolution(f);
				} else if (name.equals("ConvolutionOpt")) {
					status = visitConvolutionOpt(f);
				} else if (name.equals("ConvolutionRelu")) {
					status = visitConvolutionRelu(f);
				} else if (name.equals("ConvolutionReluPool")) {
					status = visitConvolutionReluPool(f);
				} else if (name.equals("FullyConnected")) {
					status = visitFullyConnected(f);
				} else if (name.equals("FullyConnectedOpt")) {
					status = visitFullyConnectedOpt(f);
				} else if (name.equals("FullyConnectedRelu")) {
					status = visitFullyConnectedRelu(f);
				}
				
				// The first failing layer stops the walk, and later layers are not converted.
				if (status != PROCESS_CONTINUE) {
					return status;
				}
			}
		}
		
		return status;
	}

	private	int visitConvolution(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	private	int visitConvolutionOpt(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	private	int visitConvolutionRelu(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	private	int visitConvolutionReluPool(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	private	int visitFullyConnected(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	private	int visitFullyConnectedOpt(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	private	int visitFullyConnectedRelu(INNASTFunctionCall callexpr) throws NNDOMFormatException {
		return convertWeightBias(callexpr);
	}
	
	@Override
	public int leave(INNASTTranslationUnit tu) {
		try {
			instr.close();
			outstr.close();
		} catch (IOException e) {
			return PROCESS_SKIP;
		}
	
		return PROCESS_CONTINUE;
	}

	@Override
	public int leave(INNASTDeclaration declaration) {
		return (declaration instanceof INNASTFunctionDefinition) ? PROCESS_CONTINUE : PROCESS_SKIP;
	}

	private int convertWeightBias(INNASTFunctionCall f) throws NNDOMFormatException {
		NNTensor w = (NNTensor)f.getArgumentValue("weight");
		NNTensor b = (NNTensor)f.getArgumentValue("bias");
		ByteBuffer buf;
		FileChannel out;
		File trace;

		try {
			// read the bias from the raw data file
			buf = ByteBuffer.allocate((int)b.getSize());
			instr.read(buf);
			// position(0) keeps the limit at capacity, so the whole allocated buffer is written
			// out.
			buf.position(0);
			
			if (TRACE) {
				trace = new File(encodedData.getLocation().toFile().toPath().getParent().toFile(), traceFileName + "cr" + (layer++) + ".dat");
				trace.createNewFile();
				out = FileChannel.open(trace.toPath(), StandardOpenOption.WRITE);
				out.write(buf);
				out.close();
				// Rewound again so the write to the encoded file starts from the first byte.
				buf.position(0);
			}
			
			// The offset is the encoded file's byte position before the write. For example, a
			// 64-byte bias written first gets offset 0 and size 64, and the following weight
			// starts at 64.
			long offset = outstr.position();
			outstr.write(buf);
			b.setOffset(offset);
			// The size is the number of bytes taken from the buffer by the write.
			b.setSize(buf.position());

			// The weight is read only after the bias, matching the layout of the raw file.
			buf = ByteBuffer.allocate((int)w.getSize());
			instr.read(buf);
			buf.position(0);
			
			if (TRACE) {
				trace = new File(encodedData.getLocation().toFile().toPath().getParent().toFile(), traceFileName + "cr"+(layer++)+".dat");
				trace.createNewFile();
				out = FileChannel.open(trace.toPath(), StandardOpenOption.WRITE);
				out.write(buf);
				out.close();
				buf.position(0);
			}

			offset = outstr.position();
			outstr.write(buf);
			w.setOffset(offset);
			w.setSize(buf.position());
		} catch (FileNotFoundException e) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
			return PROCESS_ABORT;
		} catch (IOException e) {
			fInfoMonitor.printMessage(VDTInfoMonitor.InfoType.ERROR, "exception: %s\n", e.getMessage());
			return PROCESS_ABORT;
		}

		return PROCESS_CONTINUE;
	}
}
