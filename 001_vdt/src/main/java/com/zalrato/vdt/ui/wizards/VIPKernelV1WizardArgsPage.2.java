/*
 * Builds C source for parameter validators: each constant below is a format string that
 * String.format fills with a parameter index, and for some kinds also a type or image-format
 * constant, to give one "if(index == N)" block for generated OpenVX code. Doubled percent signs
 * come out as single ones, so the generated printf keeps its own format specifiers. The page also
 * keeps an empty list of type names, a static table shared by every instance, a limit of 15, a
 * data map, a license manager reference and a comparator that sorts arguments by ID.
 */
package com.zalrato.vdt.ui.wizards;

import com.zalrato.vdt.base.LicenseManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.wizard.WizardPage;

/**
 * A JFace wizard page that also implements CDT's IWizardDataPage, the interface through which the
 * template engine collects a page's values as a map.
 */
public class VIPKernelV1WizardArgsPage extends WizardPage implements IWizardDataPage
{
	// C code templates for the generated parameter validators; the first %d is the parameter index
	private static final String INPUT_VALIDATOR_OBJECT_ARRAY = "if(index == %d) //object_array\n\t\t{\n\t\t\tvx_object_array imgarray = (vx_object_array)parameters[index];\n\t\t\tif (imgarray != NULL)\n\t\t\t{\n\t\t\t\tvx_image image;\n\t\t\t\tvx_df_image df_image = 0;\n\t\t\t\timage = (vx_image) vxGetObjectArrayItem(imgarray, 0);\n\t\t\t\tif(vxQueryImage(image, VX_IMAGE_FORMAT, &df_image, sizeof(df_image)) == VX_SUCCESS)\n\t\t\t\t{\n\t\t\t\t\tif (df_image!= %s )\t\t\t\t\t\t\t\n\t\t\t\t\t\tstatus |= VX_ERROR_INVALID_VALUE;\n\t\t\t\t}\n\t\t\t\tstatus |= vxReleaseImage(&image);\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
	/**
	 * Takes only the index, so String.format(OUTPUT_VALIDATOR_IMAGE, 2) gives "if(index == 2) //
	 * image". The block copies the image's width and height into metas[index] but always sets the
	 * format to VX_DF_IMAGE_U8, whatever format the image has.
	 */
	private static final String OUTPUT_VALIDATOR_IMAGE = "if(index == %d) // image\n\t\t{\n\t\t\tvx_image img = (vx_image)parameters[index];\n\t\t\tif(img != NULL)\n\t\t\t{\n\t\t\t\t\tvx_uint32 width = 0;\n\t\t\t\t\tvx_uint32 height = 0;\n\t\t\t\t\tvx_df_image format = VX_DF_IMAGE_U8;\n\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_WIDTH, &width, sizeof(width));\n\t\t\t\t\tstatus |= vxQueryImage(img, VX_IMAGE_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_HEIGHT, &height, sizeof(height));\n\t\t\t\t\tstatus |= vxSetMetaFormatAttribute(metas[index], VX_IMAGE_FORMAT, &format, sizeof(format));\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\tprintf(\"[%%s : %%d] Warning parameter %%d is NULL \\n\", __FILE__,__LINE__,index);\n\t\t\t}\n\t\t}\n";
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
	private static final String[][] paraTable;
	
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

}
