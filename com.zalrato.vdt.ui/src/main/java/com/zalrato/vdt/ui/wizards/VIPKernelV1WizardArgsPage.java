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
import com.zalrato.vdt.base.LicenseManager;
import java.util.Comparator;
import java.util.Map;
import java.util.Collections;
import org.eclipse.cdt.managedbuilder.ui.wizards.MBSWizardHandler;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import java.util.regex.Pattern;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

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

	// C code templates for the generated parameter validators; the first %d is the parameter index
	private static final String INPUT_VALIDATOR_OBJECT_ARRAY = "if(index == %d) //object_array\n\t\t{\n\t\t\tvx_object_array imgarray = (vx_object_array)parameters[index];\n\t\t\tif (imgarray != NULL)\n\t\t\t{\n\t\t\t\tvx_image image;\n\t\t\t\tvx_df_image df_image = 0;\n\t\t\t\timage = (vx_image) vxGetObjectArrayItem(imgarray, 0);\n\t\t\t\tif(vxQueryImage(image, VX_IMAGE_FORMAT, &df_image, sizeof(df_image)) == VX_SUCCESS)\n\t\t\t\t{\n\t\t\t\t\tif (df_image!= %s )\t\t\t\t\t\t\t\n\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\t\t\t\t}\n\t\t\t\tstatus |= vxReleaseImage(&image);\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	/**
	 * Takes the index and then a format constant, so String.format(OUTPUT_VALIDATOR_IMAGE, 2,
	 * "VX_DF_IMAGE_U16") gives "if(index == 2) // image". The block copies the image's width and
	 * height into metas[index] and sets the format to the given constant.
	 */
	private static final String OUTPUT_VALIDATOR_IMAGE = "if(index == %d) // image\n\t\t{\n\t\t\tvx_image img = (vx_image)parameters[index];\n\t\t\tif(img != NULL)\n\t\t\t{\n\t\t\t\t\tvx_uint32 width = 0;\n\t\t\t\t\tvx_uint32 height = 0;\n\t\t\t\t\tvx_df_image format = %s;\n\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_FORMAT, &format, sizeof(format));\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	/**
	 * Takes the index and then a scalar type name, in that order. It never reads
	 * parameters[index], so it has no NULL check and only sets VX_SCALAR_TYPE on the meta.
	 */
	private static final String OUTPUT_VALIDATOR_SCALAR = "if(index == %d) // scalar\n\t\t{\n\t\t\tvx_enum type = %s;\t\t\n\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_SCALAR_TYPE, &type, sizeof(type));\n\t\t}\n";
	/**
	 * Besides copying item type and capacity into the meta, the generated code sets the array's
	 * own VX_ARRAY_NUMITEMS to its capacity, so it changes the parameter as well as describing it.
	 */
	private static final String OUTPUT_VALIDATOR_ARRAY = "if(index == %d) // array\n\t\t{\n\t\t\tvx_array array = (vx_array)parameters[index];\n\t\t\tif(array != NULL)\n\t\t\t{\n\t\t\t\t\tvx_enum type = 0;\n\t\t\t\t\tvx_size capacity = 0;\n\t\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ITEMTYPE, &type, sizeof(type));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_ARRAY_ITEMTYPE, &type, sizeof(type));\n\t\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_CAPACITY, &capacity, sizeof(capacity));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_ARRAY_CAPACITY, &capacity, sizeof(capacity));\n\t\t\t\t\tstatus |= vxSetArrayAttribute(array, VX_ARRAY_NUMITEMS, &capacity, sizeof(capacity));\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	/**
	 * The threshold, distribution, matrix, remap, convolution and LUT templates that follow have
	 * the same shape: they take only the index, cast the parameter, warn when it is NULL and leave
	 * the non-NULL branch empty, so no meta attributes are set for these kinds.
	 */
	private static final String OUTPUT_VALIDATOR_THRESHOLD = "if(index == %d) // threshold\n\t\t{\n\t\t\tvx_threshold threshold = (vx_threshold)parameters[index];\n\t\t\tif(threshold != NULL)\n\t\t\t{\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t\t\n\t\t}\n";
	private static final String OUTPUT_VALIDATOR_DISTRIBUTION = "if(index == %d) // distribution\n\t\t{\n\t\t\tvx_distribution dist = (vx_distribution)parameters[index];\n\t\t\tif (dist != NULL)\n\t\t\t{\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t\t\n\t\t}\n";
	private static final String OUTPUT_VALIDATOR_MATRIX = "if(index == %d) // matrix\n\t\t{\n\t\t\tvx_matrix matrix = (vx_matrix)parameters[index];\n\t\t\tif (matrix != NULL)\n\t\t\t{\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t\t\n\t\t}\n";
	/**
	 * Queries all five pyramid attributes first and then writes each one to metas[index], so the
	 * output pyramid's levels, scale, size and format match the parameter passed in.
	 */
	private static final String OUTPUT_VALIDATOR_PYRAMID = "if(index == %d) // pyramid\n\t\t{\n\t\t\tvx_pyramid pyramid = (vx_pyramid)parameters[index];\n\t\t\tif (pyramid != NULL)\n\t\t\t{\n\t\t\t\t\t//VX_PYRAMID_LEVELS\n\t\t\t\t\tvx_size level = 0;\n\t\t\t\t\tvx_float32 scale = 0;\n\t\t\t\t\tvx_uint32 width = 0;\n\t\t\t\t\tvx_uint32 height = 0;\n\t\t\t\t\tvx_df_image format = 0;\n\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_LEVELS, &level, sizeof(level));\n\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_SCALE, &scale, sizeof(scale));\n\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_FORMAT, &format, sizeof(format));\n\t\t\t\t\t\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_PYRAMID_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_PYRAMID_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_PYRAMID_LEVELS, &level, sizeof(level));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_PYRAMID_SCALE, &scale, sizeof(scale));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_PYRAMID_FORMAT, &format, sizeof(format));\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	private static final String OUTPUT_VALIDATOR_REMAP = "if(index == %d) // remap\n\t\t{\n\t\t\tvx_remap remap = (vx_remap)parameters[index];\n\t\t\tif (remap != NULL)\n\t\t\t{\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	private static final String OUTPUT_VALIDATOR_CONVOLUTION = "if(index == %d) // convolution\n\t\t{\n\t\t\tvx_convolution convolution = (vx_convolution)parameters[index];\n\t\t\tif (convolution != NULL)\n\t\t\t{\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	private static final String OUTPUT_VALIDATOR_LUT = "if(index == %d) //lut\n\t\t{\n\t\t\tvx_lut lut = (vx_lut)parameters[index];\n\t\t\tif (lut != NULL)\n\t\t\t{\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	/**
	 * Takes the index and then a data type constant, as in String.format(OUTPUT_VALIDATOR_TENSOR,
	 * 1, "VX_TYPE_INT16"). A tensor with fewer than 2 or more than 3 dimensions only prints a
	 * warning, but a data type other than the given one ORs VX_ERROR_INVALID_TYPE into status.
	 */
	private static final String OUTPUT_VALIDATOR_TENSOR = "if(index == %d) //tensor\n\t\t{\n\t\t\tvx_tensor tensor = (vx_tensor)parameters[index];\n\t\t\tif(tensor != NULL)\n\t\t\t{\n\t\t\t\t\tvx_uint32    num_of_dim;\n\t\t\t\t\tvx_enum      data_format;\n\n\t\t\t\t\t// num_of_dim\n\t\t\t\t\tstatus |= vxQueryTensor(tensor, VX_TENSOR_NUM_OF_DIMS, &num_of_dim, sizeof(num_of_dim));\n\t\t\t\t\tif (num_of_dim<2 || num_of_dim > 3)\n\t\t\t\t\t{\n\t\t\t\t\t\tprintf(\"[%%s : %%d] Warning num_of_dim<2 || num_of_dim > 3 \\n\", __FILE__,__LINE__);\n\t\t\t\t\t}\n\t\t\t\t\t// data_format\n\t\t\t\t\tstatus |= vxQueryTensor(tensor, VX_TENSOR_DATA_TYPE, &data_format, sizeof(data_format));\n\t\t\t\t\tif (data_format != %s)\n\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_TYPE;\n\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\t\n\t\t}\n";
	/**
	 * The %s constant is only the starting value of format; the VX_IMAGE_FORMAT query on item 0
	 * overwrites it when it succeeds. Only the first item of the object array is read, and that
	 * item's image is released at the end because vxGetObjectArrayItem hands back a reference.
	 */
	private static final String OUTPUT_VALIDATOR_OBJECT_ARRAY = "if(index == %d) //object_array\n\t\t{\n\t\t\tvx_object_array imgarray = (vx_object_array)parameters[index];\n\t\t\tif (imgarray != NULL)\n\t\t\t{\n\t\t\t\tvx_image image;\n\t\t\t\t\tvx_uint32 width = 0, height = 0;\n\t\t\t\t\tvx_df_image format = %s;\n\n\t\t\t\t\timage = (vx_image) vxGetObjectArrayItem(imgarray, 0);\n\n\t\t\t\t\tstatus |= vxQueryImage(image, VX_IMAGE_FORMAT, &format, sizeof(format));\n\t\t\t\t\tstatus |= vxQueryImage(image, VX_IMAGE_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxQueryImage(image, VX_IMAGE_HEIGHT, &height, sizeof(height));\n\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_FORMAT, &format, sizeof(format));\n\n\t\t\t\t\tstatus |= vxReleaseImage(&image);\t\t\t\t\t\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";

	/**
	 * A per-instance list that starts empty, unlike the static templates and table.
	 */
	private ArrayList<String> typeList = new ArrayList<String>();
	
	/**
	 * Shared by all page instances; being static final it is set once, when the class is
	 * initialized.
	 */
	private static final String[][] paraTable = {
			{ "vx_image", "unsigned char", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_U8", "" },
			{ "vx_image", "unsigned short", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_U16", "" },
			{ "vx_image", "signed short", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_S16", "" },
			{ "vx_image", "unsigned int", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_U32", "" },
			{ "vx_image", "signed int", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_S32", "" },
			{ "vx_image", "VIRT", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_VIRT", "" },
			{ "vx_image", "RGB", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_RGB", "" },
			{ "vx_image", "RGBX", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_RGBX", "" },
			{ "vx_image", "NV12", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_NV12", "" },
			{ "vx_image", "NV21", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_NV21", "" },
			{ "vx_image", "UYVY", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_UYVY", "" },
			{ "vx_image", "YUYV", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_YUYV", "" },
			{ "vx_image", "IYUV", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_IYUV", "" },
			{ "vx_image", "YUV4", "image2d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_YUV4", "" },
			{ "vx_image", "unsigned char", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_U8", "" },
			{ "vx_image", "unsigned short", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_U16", "" },
			{ "vx_image", "signed short", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_S16", "" },
			{ "vx_image", "unsigned int", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_U32", "" },
			{ "vx_image", "int", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_S32", "" },
			{ "vx_image", "VIRT", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_VIRT", "" },
			{ "vx_image", "RGB", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_RGB", "" },
			{ "vx_image", "RGBX", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_RGBX", "" },
			{ "vx_image", "NV12", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_NV12", "" },
			{ "vx_image", "NV21", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_NV21", "" },
			{ "vx_image", "UYVY", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_UYVY", "" },
			{ "vx_image", "YUYV", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_YUYV", "" },
			{ "vx_image", "IYUV", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_IYUV", "" },
			{ "vx_image", "YUV4", "image3d_t", "VX_TYPE_IMAGE", INPUT_VALIDATOR_IMAGE, OUTPUT_VALIDATOR_IMAGE, "VX_DF_IMAGE_YUV4", "" },
			{ "vx_array", "int8", "vx_array_char", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_INT8", "vx_char" },
			{ "vx_array", "unsigned char", "vx_array_uchar", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_UINT8", "vx_uint8" },
			{ "vx_array", "char", "vx_array_char", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_CHAR", "vx_int8" },
			{ "vx_array", "unsigned short", "vx_array_ushort", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_UINT16", "vx_uint16" },
			{ "vx_array", "short", "vx_array_short", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_INT16", "vx_int16" },
			{ "vx_array", "unsigned int", "vx_array_uint", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_UINT32", "vx_uint32" },
			{ "vx_array", "int", "vx_array_int", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_INT32", "vx_int32" },
			{ "vx_array", "float", "vx_array_float", "VX_TYPE_ARRAY", INPUT_VALIDATOR_ARRAY, OUTPUT_VALIDATOR_ARRAY, "VX_TYPE_FLOAT32", "vx_float32" },
			{ "vx_scalar", "int8", "global char *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_INT8", "VX_TYPE_INT8" },
			{ "vx_scalar", "unsigned char", "global unsigned char *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_UINT8", "VX_TYPE_UINT8" },
			{ "vx_scalar", "char", "global char *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_CHAR", "VX_TYPE_CHAR" },
			{ "vx_scalar", "unsigned short", "global unsigned short *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_UINT16", "VX_TYPE_UINT16" },
			{ "vx_scalar", "short", "global short *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_INT16", "VX_TYPE_INT16" },
			{ "vx_scalar", "unsigned int", "global unsigned int *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_UINT32", "VX_TYPE_UINT32" },
			{ "vx_scalar", "int", "global int *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_INT32", "VX_TYPE_INT32" },
			{ "vx_scalar", "float", "global float *", "VX_TYPE_SCALAR", INPUT_VALIDATOR_SCALAR, OUTPUT_VALIDATOR_SCALAR, "VX_TYPE_FLOAT32", "VX_TYPE_FLOAT32" },
			{ "vx_matrix", "int8", "vx_matrix_char", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_INT8", "" },
			{ "vx_matrix", "unsigned char", "vx_matrix_uchar", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_UINT8", "" },
			{ "vx_matrix", "char", "vx_matrix_char", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_CHAR", "" },
			{ "vx_matrix", "unsigned short", "vx_matrix_ushort", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_UINT16", "" },
			{ "vx_matrix", "short", "vx_matrix_short", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_INT16", "" },
			{ "vx_matrix", "unsigned int", "vx_matrix_uint", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_UINT32", "" },
			{ "vx_matrix", "int", "vx_matrix_int", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_INT32", "" },
			{ "vx_matrix", "float", "vx_matrix_float", "VX_TYPE_MATRIX", INPUT_VALIDATOR_MATRIX, OUTPUT_VALIDATOR_MATRIX, "VX_TYPE_FLOAT32", "" },
			{ "vx_lut", "unsigned char", "vx_lut_uchar", "VX_TYPE_LUT", INPUT_VALIDATOR_LUT, OUTPUT_VALIDATOR_LUT, "VX_TYPE_UINT8", "" },
			{ "vx_lut", "unsigned short", "vx_lut_ushort", "VX_TYPE_LUT", INPUT_VALIDATOR_LUT, OUTPUT_VALIDATOR_LUT, "VX_TYPE_UINT16", "" },
			{ "vx_distribution", "", "vx_distribution", "VX_TYPE_DISTRIBUTION", INPUT_VALIDATOR_DISTRIBUTION, OUTPUT_VALIDATOR_DISTRIBUTION, "", "" },
			{ "vx_remap", "", "vx_remap", "VX_TYPE_REMAP", INPUT_VALIDATOR_REMAP, OUTPUT_VALIDATOR_REMAP, "", "" },
			{ "vx_delay", "", "vx_delay", "VX_TYPE_DELAY", null, null, "", "" },
			{ "vxc_pyramid", "unsigned char", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_U8", "" },
			{ "vxc_pyramid", "unsigned short", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_U16", "" },
			{ "vxc_pyramid", "signed short", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_S16", "" },
			{ "vxc_pyramid", "unsigned int", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_U32", "" },
			{ "vxc_pyramid", "signed int", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_S32", "" },
			{ "vxc_pyramid", "VIRT", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_VIRT", "" },
			{ "vxc_pyramid", "RGB", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_RGB", "" },
			{ "vxc_pyramid", "RGBX", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_RGBX", "" },
			{ "vxc_pyramid", "YUV4", "vxc_pyramid", "VX_TYPE_PYRAMID", INPUT_VALIDATOR_PYRAMID, OUTPUT_VALIDATOR_PYRAMID, "VX_DF_IMAGE_YUV4", "" },
			{ "vx_threshold", "binary", "vx_threshold", "VX_TYPE_THRESHOLD", INPUT_VALIDATOR_THRESHOLD, OUTPUT_VALIDATOR_THRESHOLD, "VX_THRESHOLD_TYPE_BINARY", "" },
			{ "vx_threshold", "range", "vx_threshold", "VX_TYPE_THRESHOLD", INPUT_VALIDATOR_THRESHOLD, OUTPUT_VALIDATOR_THRESHOLD, "VX_THRESHOLD_TYPE_RANGE", "" },
			{ "vx_convolution", "", "vx_convolution", "VX_TYPE_CONVOLUTION", INPUT_VALIDATOR_CONVOLUTION, OUTPUT_VALIDATOR_CONVOLUTION, "", "" },
			{ "vx_tensor", "int8", "vx_tensor", "VX_TYPE_TENSOR", INPUT_VALIDATOR_TENSOR, OUTPUT_VALIDATOR_TENSOR, "VX_TYPE_INT8", "" },
			{ "vx_tensor", "unsigned char", "vx_tensor", "VX_TYPE_TENSOR", INPUT_VALIDATOR_TENSOR, OUTPUT_VALIDATOR_TENSOR, "VX_TYPE_UINT8", "" },
			{ "vx_tensor", "short", "vx_tensor", "VX_TYPE_TENSOR", INPUT_VALIDATOR_TENSOR, OUTPUT_VALIDATOR_TENSOR, "VX_TYPE_INT16", "" },
			{ "vx_tensor", "unsigned short", "vx_tensor", "VX_TYPE_TENSOR", INPUT_VALIDATOR_TENSOR, OUTPUT_VALIDATOR_TENSOR, "VX_TYPE_UINT16", "" },
			{ "vx_tensor", "int", "vx_tensor", "VX_TYPE_TENSOR", INPUT_VALIDATOR_TENSOR, OUTPUT_VALIDATOR_TENSOR, "VX_TYPE_INT32", "" },
			{ "vx_tensor", "float", "vx_tensor", "VX_TYPE_TENSOR", INPUT_VALIDATOR_TENSOR, OUTPUT_VALIDATOR_TENSOR, "VX_TYPE_FLOAT32", "" },
			{ "vx_object_array", "unsigned char", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_U8", "" },
			{ "vx_object_array", "unsigned short", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_U16", "" },
			{ "vx_object_array", "signed short", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_S16", "" },
			{ "vx_object_array", "unsigned int", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_U32", "" },
			{ "vx_object_array", "signed int", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_S32", "" },
			{ "vx_object_array", "VIRT", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_VIRT", "" },
			{ "vx_object_array", "RGB", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_RGB", "" },
			{ "vx_object_array", "RGBX", "vx_object_array", "VX_TYPE_OBJECT_ARRAY", INPUT_VALIDATOR_OBJECT_ARRAY, OUTPUT_VALIDATOR_OBJECT_ARRAY, "VX_DF_IMAGE_RGBX", "" },
	};
	
	/**
	 * Protected, so subclasses and classes in this package read the same limit of 15.
	 */
	protected static final int MAX_ARGS_COUNT = 15;
	
	/**
	 * No initializer, so it is null until assigned.
	 */
	private Map<String, String> data;
	private LicenseManager lm = null;

	// Orders arguments by their numeric ID
	Comparator<Argument> comparator = new Comparator<Argument>() {
		// Returns a negative, zero or positive int according to whether the first argument's ID is
		// smaller than, equal to or greater than the second's, which gives ascending order by ID
		// when used for sorting.
		public int compare(Argument argument, Argument otherArgument) {
			// For IDs 3 and 7 this returns 3 - 7 = -4, so the argument with ID 3 sorts first;
			// equal IDs give 0.
			return argument.getID() - otherArgument.getID();
		}
	};

	private class ArgumentsLabelProvider extends LabelProvider implements ITableLabelProvider, IFontProvider, ITableFontProvider,
			IColorProvider {

		public ArgumentsLabelProvider(boolean labelIsTop) {
		}

		public Image getImage(Object element) {
			return null;
		}

		public String getText(Object element) {
			return getColumnText(element, 0);
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Maps the four viewer columns (No., Type, Name, Direction) to Argument getters; any other
		 * column index shows an empty cell.
		 */
		public String getColumnText(Object element, int columnIndex) {
			Argument arg = (Argument) element;

			switch (columnIndex) {
				case 0: 
					return String.valueOf(arg.getID());
				case 1:
					return arg.getDisplayType();
				case 2:
					return arg.getName();
				case 3:
					return arg.getDirction();
				default:
					return "";
					
			}
		}

		public Color getForeground(Object element) {
			return null;
		}

		public Font getFont(Object element, int columnIndex) {
			return null;
		}

		public Color getBackground(Object element) {
			return null;
		}

		public Font getFont(Object element) {
			return null;
		}
	}

	public VIPKernelV1WizardArgsPage(String pageName) {
		super(pageName);
		arguments =  new ArrayList<Argument>();
		setPageComplete(false);
		initParaInfoTable(paraTable,paraTableMap);
		this.data = new HashMap<String, String>();
		this.lm = LicenseManager.getInstance();
	}
	
	/**
	 * Builds one key per row. If column 1 is empty the key is column 2 alone; otherwise it is
	 * "T(S)", where T is column 2 and S is column 1. Each key is also appended to typeList in row
	 * order.
	 */
	private void initParaInfoTable(String [][] datTable,HashMap<String,paraInfo>paraTable){
		paraInfo info = null;
		for(int i = 0; i<datTable.length;i++){
			info = new paraInfo(datTable[i][0],datTable[i][2],datTable[i][3],datTable[i][4],datTable[i][5],datTable[i][6],datTable[i][7]);
			String k = null;
			
			if(datTable[i][1].length() > 0){
				k = String.format("%s(%s)", datTable[i][2], datTable[i][1]);
			}else{
				k = datTable[i][2];
			}
			paraTable.put(k, info);
			typeList.add(k);
		}
	}

	/**
	 * Skips the wizard's own page order and goes straight to the selected handler's configuration
	 * page; with no handler selected there is no next page.
	 */
	@Override
	public IWizardPage getNextPage() {
		CDTCommonProjectWizard wizard =  (CDTCommonProjectWizard)getWizard();
		MBSWizardHandler handler = wizard.fMainPage.h_selected;
		if(handler == null) return null;
		return handler.getConfigPage();
	}

	/**
	 * The table composite is created before createButtons adds its composite, so in the two-column
	 * container the table sits on the left and the buttons on the right.
	 */
	public void createControl(Composite parent) {

		Composite container = ControlFactory.createComposite(parent, 2);
		((GridLayout) container.getLayout()).makeColumnsEqualWidth = false;
		((GridLayout) container.getLayout()).marginWidth = 0;
		Composite comp = ControlFactory.createComposite(container, 1);
		((GridLayout) comp.getLayout()).makeColumnsEqualWidth = false;
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.wizard_new_kernel_project");

		createButtons(container);
		ControlFactory.createLabel(comp, "Kernel arguments list:");
						
		tv = ControlFactory.createTableViewer(comp, 440, 300, 67906,
				new String[] { "No.", "Type", "Name" , "Direction"},
				new int[] { 40,  150,  150, 100});
		table = tv.getTable();

		// content provider
		IStructuredContentProvider cp = new IStructuredContentProvider() {
			public void dispose() {
			}

			public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
			}

			// Any input that is not an ArrayList yields null rather than an empty array.
			public Object[] getElements(Object inputElement) {
				if ((inputElement == null) || !(inputElement instanceof ArrayList)) {
					return null;
				}
				ArrayList  list =  (ArrayList)inputElement;
				return  (Argument[])(list.toArray(new Argument[0]));
			}
		};
		tv.setContentProvider(cp);

		tv.setLabelProvider(new ArgumentsLabelProvider(true));
					
		tv.addDoubleClickListener(new IDoubleClickListener() {

			// Uses the selection index as a position in arguments, which holds because the viewer
			// shows the list in its own order.
			public void doubleClick(DoubleClickEvent event) {
				int index = table.getSelectionIndex();
				
				Argument arg = arguments.get(index);
				
				EditV1ArgDialog dialog = new EditV1ArgDialog(getShell(), index, arg.getDisplayType(), arg.getName(), arg.getDirction());
				if (dialog.open() != Window.OK) {
					return;
				}
				arg.setType(dialog.getArgType());
				arg.setName(dialog.getArgName());	
				arg.setDirection(dialog.getArgDirection());
				tv.setInput(arguments);

			}
		});
		tv.setInput(this.arguments);

		initializeDialogUnits(parent);

		setControl(container);
		Dialog.applyDialogFont(container);
		// validatePage sets an error message when the list is empty; clearing the messages
		// afterwards lets the page first appear without that error while it still stays
		// incomplete.
		setPageComplete(validatePage());
		this.setErrorMessage(null);
		this.setMessage(null);
		
	}
	
	private void createButtons(Composite comp){	
			
		Composite composite = ControlFactory.createComposite(comp, 1);
		final Button appendButton=ControlFactory.createPushButton(composite, "Append"); 

				// The list may hold at most 15 arguments, so the Append button starts disabled if
				// that many are already present.
				if(arguments.size() >= 15){
					appendButton.setEnabled(false);
				}else{
					appendButton.setEnabled(true);
				}
			
				appendButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						
						EditV1ArgDialog dialog = new EditV1ArgDialog(getShell(), -1, "", "", "");
						if (dialog.open() != Window.OK) {
							return ;
						}
						
						// The new ID is the list size before the add, so IDs are zero-based: the
						// first argument gets 0 and the third gets 2.
						Argument arg = new Argument(arguments.size(), dialog.getArgType(), dialog.getArgName(), dialog.getArgDirection());
						
						arguments.add(arg);
						if(arguments.size() >= 15){
							appendButton.setEnabled(false);
						}
						boolean valid = validatePage();
						setPageComplete(valid);
						tv.setInput(arguments);
					}
				});		
			
				ControlFactory.createPushButton(composite, "Up").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {
						int index = table.getSelectionIndex();
						
						// Only a row below the first can move up. After up() and down() change the
						// two IDs, the sort puts the rows in their new order; with no selection
						// (-1) the list is only redrawn.
						if(index > 0){
							arguments.get(index).up();
							arguments.get(index-1).down();	
							Collections.sort(arguments,comparator);
						}

						tv.setInput(arguments);
					}
				});		
				ControlFactory.createPushButton(composite, "Down").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {
						int index = table.getSelectionIndex();
						
						// Valid only from the first row through the second-to-last, so the row
						// below always exists.
						if(index >= 0 && index < (arguments.size()-1)){
							arguments.get(index).down();
							arguments.get(index+1).up();
							
							Collections.sort(arguments,comparator);
						}
	
						tv.setInput(arguments);
					}
				});		
				ControlFactory.createPushButton(composite, "Edit").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {
						
						int index = table.getSelectionIndex();
						if(index < 0){
							return ;
						}
						
						Argument arg = arguments.get(index);
						
						
						EditV1ArgDialog dialog = new EditV1ArgDialog(getShell(), index, arg.getDisplayType(), arg.getName(), arg.getDirction());
						if (dialog.open() != Window.OK) {
							return ;
						}
						
						arg.setType(dialog.getArgType());
						arg.setName(dialog.getArgName());	
						arg.setDirection(dialog.getArgDirection());
						tv.setInput(arguments);

					}
				});		
				ControlFactory.createPushButton(composite, "Remove").addSelectionListener(new SelectionAdapter() {
					
					public void widgetSelected(SelectionEvent e) {

						int index = table.getSelectionIndex();
						if(index < 0){
							return ;
						}
				
						// The Append limit is checked again here, so removing a row from a full
						// list enables Append again.
						arguments.remove(index);
						
				
						if(arguments.size() >= 15){
							appendButton.setEnabled(false);
						}else{
							appendButton.setEnabled(true);
						}
						
						// renumber the arguments after the removed one
						for (int i=index;i<arguments.size();i++){
							arguments.get(i).up();
						}
		
						boolean valid = validatePage();
						setPageComplete(valid);
						tv.setInput(arguments);
					}
				});		

		}

	/**
	 * License check: a nonzero return from checkOutLicense fails the page and shows the manager's
	 * error. On success the license is checked in again straight away, so each validation only
	 * tests whether it is available.
	 */
	protected boolean validatePage() {
		this.setErrorMessage(null);
		this.setMessage(null);
		
		if((this.arguments != null) && this.arguments.size() > 0){
			int ret = lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false);
			if(ret != 0){
				this.setErrorMessage(lm.getErrorMessage());
				return false;
			}
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
			return true;
		}
		
		this.setErrorMessage("Please add at least one kernel argument");
		return false;
	}
	
	/**
	 * Uses getType, not the display type, and puts a tab before each entry; for arguments "int a"
	 * and "float b" the result is "\tint a,\n\tfloat b".
	 */
	public String getKernelArgs(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getType()+" "+arg.getName();
			if(result.length()>0){
				result +=",\n";
			}
			result +="\t"+cur;
		}
		
		return result;
	}

	/**
	 * Same join as getKernelArgs but with getAppType, ", " as separator and no tab or newline; an
	 * empty list gives "".
	 */
	public String getAppArgs(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getAppType()+" "+arg.getName();

			if(result.length()>0){
				result +=", ";
			}
			result += cur;
		}
		return result;
	}	

	public String getAppArgsNoType(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getName();

			if(result.length()>0){
				result +=", ";
			}
			result += cur;
		}
		return result;
	}	
	
	/**
	 * Count as a decimal string, e.g. "3" for three arguments.
	 */
	public String getArgsCount(){
		return String.format("%d",arguments.size());
	}
	
	/**
	 * Each entry is "\t{VX_<DIRECTION>, description, VX_PARAMETER_STATE_REQUIRED}", with the
	 * direction upper-cased; a direction of "input" gives VX_INPUT. Entries are joined by ",\n".
	 */
	public String getParamDescription(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = "VX_"+arg.getDirction().toUpperCase();
			
			if(result.length()>0){
				result +=",\n";
			}
			result +="\t{"+cur+", "+ arg.getDescription()+", VX_PARAMETER_STATE_REQUIRED"+"}";
		}		
		return result;
	}
	
	/**
	 * Gives one fixed-indent line per argument, in list order. Each line post-increments an index
	 * variable, so the surrounding generated code must declare index and set it to the first
	 * parameter slot before these lines.
	 */
	public String getAppSetParam(){
		String result = "";
		
		for(int i=0;i<arguments.size();i++){
			Argument arg = arguments.get(i);
			String cur = arg.getName();
			
			result +="                status |= vxSetParameterByIndex(node, index++, (vx_reference)"+cur+");\n";
		}		
		return result;	
	}
	
	// Argument object for Table
	private class Argument {
		/**
		 * The id is shown in the first table column and is the first format argument of the
		 * validator templates; up never takes it below zero, while down has no upper bound.
		 */
		private int id;
		/**
		 * Display type name, used as the key into paraTableMap; every derived getter below looks
		 * it up there, so a type missing from the map makes those getters throw
		 * NullPointerException.
		 */
		private String type;
		private String name;
		private String direction;
		
		public Argument(int id, String type, String name, String direction) {
			this.id = id;
			this.type = type;
			this.name = name;
			this.direction = direction;
		}
		
		public void up() {
			if (id > 0)
				id --;
		}
		
		public void down() {
			id ++;
		}
		
		public int getID() {
			return this.id;
		}
		
		public String getDisplayType() {
			return this.type;
		}
		
		public String getType() {
			return paraTableMap.get(this.type).type;
		}
		
		public String getName() {
			return this.name;
		}
		
		public String getDirction() {
			return this.direction;
		}
		
		public String getValidatorType() {
			return paraTableMap.get(this.type).validatorType;
		}
		
		public String getInputValidatorCode() {
			return paraTableMap.get(this.type).input_validator;
		}
		
		public String getOutputValidatorCode() {
			return paraTableMap.get(this.type).output_validator;
		}
		
		public String getDescription() {
			return paraTableMap.get(this.type).desc;
		}
		
		public String getAppType() {
			return paraTableMap.get(this.type).appType;
		}
		
		public String getAttrType() {
			return paraTableMap.get(this.type).attrType;
		}

		public void setType(String t) {
			this.type = t;
		}
		
		public void setName(String n) {
			this.name = n;
		}
		
		public void setDirection(String d) {
			this.direction = d;
		}
	}

	/**
	 * Joins one validator snippet per argument in list order, prefixing every snippet after the
	 * first with tabs and "else ". For example, with A as Input and B as Output the result is A's
	 * formatted input template, then "\t\telse ", then B's formatted output template. Each
	 * template receives the id, validator type and attribute type, in that order.
	 */
	public String getValidatorCode() {
		String s = "";
		
		Argument a = null;
		for(int i = 0; i < arguments.size(); i ++) {
			a = arguments.get(i);
			String direction = a.getDirction();
			if (s.length() > 0)	
				s += "\t\telse ";
			// Only the exact text "Input" selects the input template; any other direction,
			// including an empty one, uses the output template.
			if ("Input".equals(direction))
				s += String.format(a.getInputValidatorCode(), a.getID(), a.getValidatorType(), a.getAttrType());
			else
				s += String.format(a.getOutputValidatorCode(), a.getID(), a.getValidatorType(), a.getAttrType());
		}
		
		return s;
	}

	/**
	 * Values are put into data before the license check runs, so data holds them even when null is
	 * returned.
	 */
	public Map<String, String> getPageData() {
		CDTMainWizardPage head = (CDTMainWizardPage) getWizard().getPage("!CProjectWizard!");
		
		data.put("kernelArgs", getKernelArgs());
		data.put("kernelName", head.getProjectName());
		data.put("pramDesc", getParamDescription());		
		data.put("appSetParam", getAppSetParam());
		data.put("appArgs", getAppArgs());
		data.put("Validator", getValidatorCode());
		// The project name is stored three ways, so "Blur" gives "Blur", "BLUR" and "blur".
		data.put("kernelNameUpper", head.getProjectName().toUpperCase());
		data.put("kernelNameLower", head.getProjectName().toLowerCase());
		data.put("appArgsNoType", getAppArgsNoType());
		data.put("argsCount", getArgsCount());
		
		// check license
		int checkoutFlag = lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false);
		// A nonzero checkout result stops the page with null; on success the license is checked
		// back in at once, so it is held only for this check.
		if( checkoutFlag != 0 ) {
			return null;
		}
		lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
		return data;
	}

	public void setNextPage(IWizardPage page) { }
	
	public boolean isPageComplete() {
		return validatePage();
	}
	
	public String getDescription() {
		return "Setting Arguments for VIP Kernel";
	}
	
	public String getTitle() {
		return "Arguments Settings";
	}
	
	
	/**
	 * Modal editor for one argument; after OK the caller reads the chosen values through
	 * getArgType, getArgName and getArgDirection.
	 */
	private class EditV1ArgDialog extends Dialog {
		
		/**
		 * Index of the edited argument in arguments, so validateDialog can skip it when it looks
		 * for duplicate names.
		 */
		private int id;
		private CCCombo type;
		private Text name;
		private Button inputRB;
		private Button outputRB;
		
		
		/**
		 * Hold the initial type and name, and the entered ones once OK is pressed; direction
		 * instead changes as soon as a radio button is clicked.
		 */
		private String t,n;
		private String direction = "";

		public EditV1ArgDialog(Shell parentShell, int id, String t, String n, String direction) {
			super(parentShell);
			setShellStyle(getShellStyle() | SWT.RESIZE);
			this.t = t;
			this.n = n;
			this.direction = direction;
			this.id = id;
		}

		@Override
		protected void configureShell(Shell newShell) {
			super.configureShell(newShell);
			newShell.setText("Set parameter info");
		}
		
		public String getArgType() {
			return this.t;
		}
		
		public String getArgName() {
			return this.n;
		}
		
		public String getArgDirection() {
			return this.direction;
		}
		
		/**
		 * Case-insensitive substring filter: "ar" keeps "MyArray" and "Scalar", while an empty
		 * filter restores the full list.
		 */
		private void resetDropList(String preFix) {
			type.removeAll();
			for(String s : typeList) {
				// add only the types containing the filter text
				if (preFix.length() == 0 || (s.toLowerCase().contains(preFix.toLowerCase()))) {
					type.add(s);
				}	
			}
		}
		
		@Override
		protected Control createDialogArea(Composite parent) { 
			Composite composite= (Composite) super.createDialogArea(parent);
			composite.setLayout(new GridLayout(2, false));
			
			// Type Selection
			ControlFactory.createLabel(composite, "Type:");
			type = new CCCombo(composite, SWT.BORDER|SWT.READ_ONLY|SWT.SINGLE);
			type.setFont(parent.getFont());
			GridData gd = new GridData(GridData.FILL_HORIZONTAL) ;

			type.setLayoutData(gd);
			type.setVisibleItemCount(10);
			
			resetDropList("");
			
			
			// Selects the current type only when it is in the list, and does so before the modify
			// listener is added, so no validation runs before the OK button exists.
			int idx = type.indexOf(this.t);
			if (idx >= 0)
				type.select(idx);
			
			type.setEditable(true);		// use editable style, to update the cell.
			// handle when changed
			type.addModifyListener(new ModifyListener() {
				
				@Override
				public void modifyText(ModifyEvent e) {
					// updateControl runs first because it may clear a radio selection that
					// validateDialog then checks.
					updateControl(type.getText());
					validateDialog();
				}
			});
			
			type.addKeyListener(new KeyListener() {
				
				@Override
				public void keyReleased(KeyEvent e) {
					// for the modify Event, CCCombo will change the text after it generate a modifyEvent.
					// so here should be process this Event again.
					if (Character.isDigit(e.character) || 
							Character.isLetter(e.character) || 
							e.character == '(' ||
							e.character == ')' ||
							e.character == '_' ||
							e.character == ' ' || // allow SPACE to add
							e.character == '*'||
							e.keyCode == SWT.DEL ||
							e.keyCode == SWT.BS) {
						// Other keys, such as arrows or Enter, do not refilter the list, so moving
						// through the drop-down keeps it as shown.
						resetDropList(type.getText().trim());
						type.dropDown(true);
					}
				}
				
				@Override
				public void keyPressed(KeyEvent e) { }
			});
			
			
			// Variable Name
			ControlFactory.createLabel(composite, "Name:");
			name = ControlFactory.createTextField(composite, SWT.LEFT);
			// Setting the text before the listener is added keeps validateDialog from running
			// before the buttons are created.
			name.setText(this.n);
			name.addListener(SWT.Modify, new Listener(){
				@Override
				public void handleEvent(Event event) {
					validateDialog();
				}
			});	
			
			
			// Direction Radio Button area
			
			SelectionAdapter radioSelectionListener = new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The direction becomes empty when neither radio button is selected, and
					// validation then fails.
					direction = "";
					if (inputRB.getSelection())
						direction = "Input";
					else if (outputRB.getSelection())
						direction = "Output";
					
					validateDialog();
				}
			};
			
			Group group = ControlFactory.createGroup(composite, "Direction", 2);
			gd = new GridData(GridData.FILL_HORIZONTAL) ;
			gd.horizontalSpan = 2;
			group.setLayoutData(gd);
			inputRB = ControlFactory.createRadioButton(group, "Input", null, radioSelectionListener);
			// Preselects the radio button that matches the initial direction; an empty direction
			// leaves both cleared.
			inputRB.setSelection(this.direction.equals("Input") ? true : false);
			
			outputRB = ControlFactory.createRadioButton(group, "Output", null, radioSelectionListener);
			outputRB.setSelection(this.direction.equals("Output") ? true : false);
			
			// Applies the initial type's direction limits now that both radio buttons exist.
			updateControl(type.getText());
			return composite;
		}
		@Override
		public void create() {
			// Validation must follow super.create, because the OK button exists only then; a new
			// argument with an empty name starts with OK disabled.
			super.create();
			applyDialogFont(buttonBar);
			validateDialog();

		}
		
		/**
		 * An unknown type leaves the radio buttons as they are; a type with a null template for a
		 * direction disables that button and clears its selection.
		 */
		protected void updateControl(String paramType) {
			if (paraTableMap.containsKey(paramType)) {
				paraInfo p = paraTableMap.get(paramType);
				
				if (p.output_validator != null)
					outputRB.setEnabled(true);
				else {
					outputRB.setSelection(false);
					outputRB.setEnabled(false);
				}
					
				if (p.input_validator != null)
					inputRB.setEnabled(true);
				else {
					inputRB.setSelection(false);
					inputRB.setEnabled(false);
				}
			}
		}

		/**
		 * OK is enabled only if the trimmed name is an identifier not used by another argument, a
		 * direction is selected, and the trimmed type is an exact key of paraTableMap.
		 */
		protected boolean validateDialog() {
			boolean ok = true;
			
			String argName = name.getText().trim();
			// For example, "_tmp1" and "src" pass, while "1tmp" and "a-b" fail.
			if (argName.length() == 0 || (!Pattern.matches("^[_a-zA-Z][_a-zA-Z0-9]*$", argName))) {
				ok = false;
			}
			if (ok) {
				boolean nameValid = true;
				for(int i = 0; i < arguments.size(); i ++) {
					// Compares list positions, not Argument ids.
					if (id != i) {	// avoid compare with itself.
						Argument a = arguments.get(i);
						if (a.getName().equals(argName)) {
							nameValid = false;
							break;
						}
					}
				}
				ok = ok & nameValid;
			}
			

			// Non-short-circuit operators; both radio buttons are read on every call.
			ok = ok & (inputRB.getSelection() | outputRB.getSelection());
			
			if (ok) {
				String argType = type.getText().trim();
				boolean cond = false;
				
				if (paraTableMap.containsKey(argType))
					cond = true;
				
				ok = ok & cond;
			}
			
			
			getButton(IDialogConstants.OK_ID).setEnabled(ok);
			return ok;
		}
		
		@Override
		protected void okPressed() {
			// The type and the name are stored trimmed; the direction was already
			// stored by the radio listener.
			t = type.getText().trim();
			n = name.getText().trim();
			super.okPressed();
		}

	}
}
