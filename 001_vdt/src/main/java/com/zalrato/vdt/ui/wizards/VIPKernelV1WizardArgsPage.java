/*
 * Defines a CDT template-engine wizard page that holds an SWT table with its JFace viewer, a list
 * of Argument objects, and C code templates that generate OpenVX parameter validation blocks. Each
 * template is a Java format string: %d becomes the parameter index and, where present, %s becomes
 * the expected OpenVX type or format constant. Doubled %% sequences come out of formatting as
 * single % signs, so the generated printf keeps its own specifiers. Every generated block casts
 * parameters[index] to the matching vx_ handle, ORs query results and failed checks into a status
 * variable, and only prints a warning when the handle is NULL. A static map from string keys to
 * paraInfo records holds per-kind descriptions, including validator code.
 */
package com.zalrato.vdt.ui.wizards;

import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Table;

/**
 * Combines a JFace WizardPage with the CDT IWizardDataPage contract. Only the constants and the
 * static map are shared between instances; every other field belongs to one page.
 */
public class VIPKernelV1WizardArgsPage extends WizardPage implements IWizardDataPage
{
	/**
	 * Has no initializer, so it stays null until the page assigns a table to it.
	 */
	private Table table;
	/**
	 * Viewer paired with table; it is also null until assigned.
	 */
	private TableViewer tv;
	/**
	 * Starts as null rather than an empty list, so any code that reads it before it is set must
	 * check for null first.
	 */
	ArrayList<Argument> arguments = null;
	/**
	 * Public shared empty-string constant that other classes can compare against or use as a
	 * default.
	 */
	public static final String EMPTY_STR = "";
	/**
	 * Package-private label text, so classes in the same wizards package can match a parameter
	 * against "Input" or "Output".
	 */
	static final String INPUT = "Input";
	static final String OUTPUT = "Output";
	// C validator code templates, one per kernel parameter kind; %d takes the parameter index, %s the expected type
	private static final String INPUT_VALIDATOR_IMAGE = "if(index == %d) // image\n"
														+ "\t\t{\n"
														+ "\t\t\tvx_image img = (vx_image)parameters[index];\n"
														+ "\t\t\tif(img != NULL)\n"
														+ "\t\t\t{\n"
														+ "\t\t\t\t\t// VX_IMAGE_WIDTH\n"
														+ "\t\t\t\t\tvx_uint32 width = 0;\n"
														+ "\t\t\t\t\tvx_uint32 height = 0;\n"
														+ "\t\t\t\t\tvx_df_image format = 0;\n\n"
														+ "\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_WIDTH, &width, sizeof(width));\n"
														+ "\t\t\t\t\tif(width >= UINT16_MAX)\n"
														+ "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\n"
														+ "\t\t\t\t\t// VX_IMAGE_HEIGHT\n"
														+ "\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_HEIGHT, &height, sizeof(height));\n"
														+ "\t\t\t\t\tif(height >= UINT16_MAX)\n"
														+ "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\n"
														+ "\t\t\t\t\t// VX_IMAGE_FORMAT\n"
														+ "\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_FORMAT, &format, sizeof(format));\n"
														+ "\t\t\t\t\tif (format != %s)\n"
														+ "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\n" + "\t\t\t}\n" + "\t\t\telse\n" + "\t\t\t{\n"
														+ "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														+ "\t\t\t}\n" + "\t\t}\n";

	/**
	 * Checks only VX_SCALAR_TYPE. Example: formatting with 2 and VX_TYPE_INT32 gives a block
	 * guarded by index == 2 whose test is type != VX_TYPE_INT32, and a mismatch ORs in
	 * VX_ERROR_INVALID_TYPE.
	 */
	private static final String INPUT_VALIDATOR_SCALAR = "if(index == %d) //scalar\n" + "\t\t{\n"
														 + "\t\t\tvx_scalar scalar = (vx_scalar)parameters[index];\n"
														 + "\t\t\tif(scalar != NULL)\n" + "\t\t\t{\n"
														 + "\t\t\t\t\t// VX_SCALAR_TYPE\n" + "\t\t\t\t\tvx_enum type = 0;\n"
														 + "\t\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_TYPE, &type, sizeof(type));\n"
														 + "\t\t\t\t\tif (type != %s)\t\t\t\t\t\t\n"
														 + "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_TYPE;\n\n" + "\t\t\t}\n"
														 + "\t\t\telse\n" + "\t\t\t{\n"
														 + "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														 + "\t\t\t}\n" + "\t\t}\n";
	/**
	 * Runs two independent queries, item type against %s and then capacity. A wrong item type or a
	 * capacity of zero both OR in VX_ERROR_INVALID_TYPE, so status cannot tell the two failures
	 * apart.
	 */
	private static final String INPUT_VALIDATOR_ARRAY = "if(index == %d) // array\n" + "\t\t{\n"
														+ "\t\t\tvx_array array = (vx_array)parameters[index];\n"
														+ "\t\t\tif(array != NULL)\n" + "\t\t\t{\n"
														+ "\t\t\t\t\t// VX_ARRAY_ITEMTYPE\n" + "\t\t\t\t\tvx_enum type = 0;\n"
														+ "\t\t\t\t\tvx_size capacity = 0;\n"
														+ "\t\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ITEMTYPE, &type, sizeof(type));\n"
														+ "\t\t\t\t\tif (type != %s)\t\t\t\t\t\t\n"
														+ "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_TYPE;\n\n"
														+ "\t\t\t\t\t// VX_ARRAY_CAPACITY\n"
														+ "\t\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_CAPACITY, &capacity, sizeof(capacity));\n"
														+ "\t\t\t\t\tif (capacity == 0)\n"
														+ "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_TYPE;\n\n" + "\t\t\t}\n"
														+ "\t\t\telse\n" + "\t\t\t{\n"
														+ "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														+ "\t\t\t}\n" + "\t\t}\n";

	/**
	 * Has only the %d placeholder, and String.format ignores any extra argument, so a type passed
	 * for %s has no effect. For a range threshold, lower >= upper is rejected; for example lower
	 * 10 and upper 10 fails. For a binary threshold, status changes only through the query result.
	 */
	private static final String INPUT_VALIDATOR_THRESHOLD = "if(index == %d) // threshold\n" + "\t\t{\n"
															+ "\t\t\tvx_threshold threshold = (vx_threshold)parameters[index];\n"
															+ "\t\t\tif(threshold != NULL)\n" + "\t\t\t{\n"
															+ "\t\t\t\t\t//VX_THRESHOLD_TYPE\n"
															+ "\t\t\t\t\tvx_enum type = 0;\n"
															+ "\t\t\t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_TYPE, &type, sizeof(type));\n"
															+ "\t\t\t\t\tif(type == VX_THRESHOLD_TYPE_RANGE)\n" + "\t\t\t\t\t{\t\t\t\t\t\t\n"
															+							 "\t\t\t\t\t\t//VX_THRESHOLD_THRESHOLD_LOWER\n"
															+ "\t\t\t\t\t\t//VX_THRESHOLD_THRESHOLD_UPPER\n"
															+ "\t\t\t\t\t\tvx_int32 lower = 0, upper = 0;"
															+ "\n\t\t\t\t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_THRESHOLD_LOWER, &lower, sizeof(lower));\n"
															+ "\t\t\t\t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_THRESHOLD_UPPER, &upper, sizeof(upper));\n\n"
															+ "\t\t\t\t\t\tif( lower >= upper)\n"
															+ "\t\t\t\t\t\t\t status |= VX_ERROR_INVALID_VALUE;\n"
															+ "\t\t\t\t\t}\n"
															+ "\t\t\t\t\telse if(type == VX_THRESHOLD_TYPE_BINARY)\n" + "\t\t\t\t\t{\n"
															+ "\t\t\t\t\t\t//VX_THRESHOLD_THRESHOLD_VALUE\n"
															+ "\t\t\t\t\t\tvx_int32 value = 0;\n"
															+ "\t\t\t\t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_THRESHOLD_VALUE, &value, sizeof(value));\n\n"
															+ "\t\t\t\t\t}\n" + "\t\t\t}\n" + "\t\t\telse\n" + "\t\t\t{\n"
															+ "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
															+ "\t\t\t}\n\n" + "\t\t}\n";

	/**
	 * Has only the %d placeholder, and its non-NULL branch is empty, so the generated code does
	 * nothing beyond the NULL warning.
	 */
	private static final String INPUT_VALIDATOR_DISTRIBUTION = "if (index == %d) // distribution\n" + "\t\t{\n"
																+ "\t\t\tvx_distribution dist = (vx_distribution)parameters[index];\n"
																+ "\t\t\tif (dist != NULL)\n" + "\t\t\t{\n" + "\t\t\t}\n"
																+ "\t\t\telse\n" + "\t\t\t{\n"
																+ "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
																+ "\t\t\t}\n\n" + "\t\t}\n";

	/**
	 * Compares VX_MATRIX_TYPE with %s. A mismatch ORs in VX_ERROR_INVALID_VALUE, not the
	 * VX_ERROR_INVALID_TYPE that the scalar and array templates use.
	 */
	private static final String INPUT_VALIDATOR_MATRIX = "if(index == %d) // matrix\n" + "\t\t{\n"
														 + "\t\t\tvx_matrix matrix = (vx_matrix)parameters[index];\n"
														 + "\t\t\tif (matrix != NULL)\n" + "\t\t\t{\n"
														 + "\t\t\t\t\t//VX_MATRIX_TYPE\n"
														 + "\t\t\t\t\tvx_enum data_type = 0;\n"
														 + "\t\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_TYPE, &data_type, sizeof(data_type));\n"
														 + "\t\t\t\t\tif(data_type != %s)\n"
														 + "\t\t\t\t\t\t status |= VX_ERROR_INVALID_VALUE;\n" + "\t\t\t}\n"
														 + "\t\t\telse\n" + "\t\t\t{\n"
														 + "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														 + "\t\t\t}\n" + "\t\t}\n";

	/**
	 * Runs four queries in sequence: level count, width, height, format. Each result is ORed into
	 * status, so one failed check does not skip the later ones. Zero levels, a width or height at
	 * or above UINT16_MAX, or a format other than %s is rejected.
	 */
	private static final String INPUT_VALIDATOR_PYRAMID = "if(index == %d) // pyramid\n" + "\t\t{\n"
														  + "\t\t\tvx_pyramid pyramid = (vx_pyramid)parameters[index];\n"
														  + "\t\t\tif (pyramid != NULL)\n" + "\t\t\t{\n"
														  + "\t\t\t\t\t//VX_PYRAMID_LEVELS\n"
														  + "\t\t\t\t\tvx_size level = 0;\n"
														  + "\t\t\t\t\tvx_uint32 width = 0;\n"
														  + "\t\t\t\t\tvx_uint32 height = 0;\n"
														  + "\t\t\t\t\tvx_df_image format = 0;\n"
														  + "\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_LEVELS, &level, sizeof(level));\n"
														  + "\t\t\t\t\tif (level ==0)\n"
														  + "\t\t\t\t\t  status |= VX_ERROR_INVALID_VALUE;\n\n"
														  + "\t\t\t\t\t//VX_PYRAMID_WIDTH\n"
														  + "\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_WIDTH, &width, sizeof(width));\n"
														  + "\t\t\t\t\tif (width >= UINT16_MAX)\n"
														  + "\t\t\t\t\t status |= VX_ERROR_INVALID_VALUE;\n\n"
														  + "\t\t\t\t\t//VX_PYRAMID_HEIGHT\n"
														  + "\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_HEIGHT, &height, sizeof(height));\n"
														  + "\t\t\t\t\tif (height >= UINT16_MAX)\n"
														  + "\t\t\t\t\t   status |= VX_ERROR_INVALID_VALUE;\n\n"
														  + "\t\t\t\t\t//VX_PYRAMID_FORMAT\n"
														  + "\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_FORMAT, &format, sizeof(format));\n"
														  + "\t\t\t\t\tif (format != %s)\n"
														  + "\t\t\t\t\t    status |= VX_ERROR_INVALID_VALUE;\n" + "\t\t\t}\n"
														  + "\t\t\telse\n" + "\t\t\t{\n"
														  + "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														  + "\t\t\t}\n" + "\t\t}\n";

	/**
	 * Has only the %d placeholder and emits nothing but the NULL check and its warning.
	 */
	private static final String INPUT_VALIDATOR_REMAP = "if(index == %d) // remap\n" + "\t\t{\n"
														+ "\t\t\tvx_remap remap = (vx_remap)parameters[index];\n"
														+ "\t\t\tif (remap != NULL)\n" + "\t\t\t{\n" + "\t\t\t}\n"
														+ "\t\t\telse\n" + "\t\t\t{\n"
														+ "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														+ "\t\t\t}\n" + "\t\t}\n";

	/**
	 * Emits the VX_MAX_CONVOLUTION_DIM define inside every generated block. C accepts an identical
	 * redefinition, so using the template twice in one file still compiles. Rows or columns of 15
	 * or more are rejected; for example 15x3 fails and 3x3 passes.
	 */
	private static final String INPUT_VALIDATOR_CONVOLUTION = "if(index == %d) // convolution\n"
															  + "\t\t{\n"
															  + "\t#define VX_MAX_CONVOLUTION_DIM\t(15)\n"
															  + "\t\t\tvx_convolution convolution = (vx_convolution)parameters[index];\n"
															  + "\t\t\tif (convolution != NULL)\n" + "\t\t\t{\n"
															  + "\t\t\t\t\t//VX_CONVOLUTION_ROWS\n"
															  + "\t\t\t\t\tvx_size rows = 0;\n"
															  + "\t\t\t\t\tvx_size columns = 0;\n"
															  + "\t\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ROWS, &rows, sizeof(rows));\n"
															  + "\t\t\t\t    if(rows >= VX_MAX_CONVOLUTION_DIM)\n"
															  + "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\n"
															  + "\t\t\t\t\t//VX_CONVOLUTION_COLUMNS\n"
															  + "\t\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_COLUMNS, &columns, sizeof(columns));\n"
															  + "\t\t\t\t\tif(columns >= VX_MAX_CONVOLUTION_DIM)\n"
															  + "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\n"
															  + "\t\t\t}\n" + "\t\t\telse\n" + "\t\t\t{\n"
															  + "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
															  + "\t\t\t}\n" + "\t\t}\n";

	/**
	 * Compares the LUT's VX_LUT_TYPE with %s and ORs in VX_ERROR_INVALID_VALUE on a mismatch. The
	 * generated block ends with a trailing tab before its newline.
	 */
	private static final String INPUT_VALIDATOR_LUT = "if(index == %d) //lut\n" + "\t\t{\n"
													  + "\t\t\tvx_lut lut = (vx_lut)parameters[index];\n"
													  + "\t\t\tif (lut != NULL)\n" + "\t\t\t{\n"
													  + "\t\t\t\t\t//VX_LUT_TYPE\n"
													  + "\t\t\t\t\tvx_enum type = 0;\n"
													  + "\t\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_TYPE, &type, sizeof(type));\n"
													  + "\t\t\t\t\tif(type != %s)\n"
													  + "\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\n"
													  + "\t\t\t}\n" + "\t\t\telse\n" + "\t\t\t{\n"
													  + "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
													  + "\t\t\t}\n" + "\t\t}\t\n";

	/**
	 * A dimension count outside 2..3 only prints a warning and leaves status unchanged. A data
	 * type other than %s ORs in VX_ERROR_INVALID_TYPE.
	 */
	private static final String INPUT_VALIDATOR_TENSOR = "if(index == %d) //tensor\n" + "\t\t{\n"
														 + "\t\t\tvx_tensor tensor = (vx_tensor)parameters[index];\n"
														 + "\t\t\tif(tensor != NULL)\n" + "\t\t\t{\n"
														 + "\t\t\t\tvx_uint32     num_of_dim;\n"
														 + "\t\t\t\tvx_enum       data_format;\n\n"
														 + "\t\t\t\t// num_of_dim\n"
														 + "\t\t\t\tstatus |= vxQueryTensor(tensor, VX_TENSOR_NUM_OF_DIMS, &num_of_dim, sizeof(num_of_dim));\n"
														 + "\t\t\t\tif (num_of_dim<2 || num_of_dim > 3)\n" + "\t\t\t\t{\n"
														 + "\t\t\t\t\tprintf(\"[%%s : %%d] Warning num_of_dim<2 || num_of_dim > 3 \\n\", __FILE__,__LINE__);\n"
														 + "\t\t\t\t}\n" + "\t\t\t\t// data_format\n"
														 + "\t\t\t\tstatus |= vxQueryTensor(tensor, VX_TENSOR_DATA_TYPE, &data_format, sizeof(data_format));\n"
														 + "\t\t\t\tif (data_format != %s)\t\t\t\t\t\n"
														 + "\t\t\t\t\tstatus |= VX_ERROR_INVALID_TYPE;\n\n" + "\t\t\t}\n"
														 + "\t\t\telse\n" + "\t\t\t{\n"
														 + "\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n"
														 + "\t\t\t}\t\t\n\n" + "\t\t}\n";

	// Describes one kernel parameter kind and the validator code generated for it
	private class paraInfo
	{
		/**
		 * Stored as given, with no validation.
		 */
		String appType;
		String type;
		String desc;
		/**
		 * Holds the input-side validator code. Anyone formatting it must supply the arguments its
		 * placeholders expect, an int for %d and a string for %s.
		 */
		String input_validator;
		/**
		 * Output-side counterpart of input_validator. It is kept as a separate string, so the
		 * input and output code for one kind can differ.
		 */
		String output_validator;
		String validatorType;
		String attrType;

		/**
		 * Copies the seven references straight into the fields, without null checks or defensive
		 * copies, so a null argument is stored as null. The class is a non-static inner class, so
		 * creating one requires an enclosing page instance.
		 */
		public paraInfo( String appType, String type, String desc, String input_validator, String output_validator, String validatorType, String attrType )
		{
			this.appType = appType;
			this.type = type;
			this.desc = desc;
			this.input_validator = input_validator;
			this.output_validator = output_validator;
			this.validatorType = validatorType;
			this.attrType = attrType;
		}
	}

	/**
	 * A single static map shared by every page instance, and it starts empty. HashMap is
	 * unsynchronized and allows one value per key, so putting an existing key replaces the earlier
	 * paraInfo.
	 */
	private static HashMap< String, paraInfo > paraTableMap = new HashMap< String, paraInfo >();

}
