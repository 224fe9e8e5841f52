/*
 * Holds C source fragments for an OpenVX kernel wizard page: input templates that check a
 * parameter's attributes, and output templates that describe the expected output through
 * vxSetMetaFormatAttribute on metaObj. Every template opens with "if(index == %d)", so the code
 * that fills it must pass the parameter index first and then, where the template has one, a %s
 * value such as a format or type constant. The fragments declare none of node, index, param,
 * status or metaObj, so the enclosing generated function must declare them. Template text contains
 * no other percent signs, so any literal percent added later must be written as %% or formatting
 * will fail. The only mutable state is an instance list of type names.
 */
package com.zalrato.vdt.ui.wizards;

import java.util.ArrayList;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.wizard.WizardPage;

// C code templates used to generate the input and output parameter validators of a kernel,
// plus the list of types.
public class VIPKernelV0WizardArgsPage extends WizardPage implements IWizardDataPage {
	
	/**
	 * The %d sets the parameter index and the %s sets the image format the pyramid must have. The
	 * reference is read from the parameter, then levels, scale, width, height and format are each
	 * queried into a zero-initialised local and OR'd into status. Each passing test assigns
	 * VX_SUCCESS. As written, a pyramid with 4 levels, scale 0.5 and width 640 passes the first
	 * three tests, because 640 < UINT16_MAX. The pyramid is released before the parameter, inside
	 * the branch where both exist.
	 */
	private static final String INPUT_VALIDATOR_PYRAMID       = 
			"if(index == %d) // pyramid\n" + 
					"    {\n"+
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_pyramid pyramid = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" +
					"            if (pyramid)\n" +
					"            {\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" +
					"            \tvx_size level = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" +
					"                if (level !=0)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" +
					"                vx_float32 scale = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" +
					"                if (scale == 0.5)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" +
					"                vx_uint32 width = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" +
					"                if (width < UINT16_MAX)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" +
					"                vx_uint32 height = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" +
					"                if (height < UINT16_MAX)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" +
					"                vx_df_image format = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" +
					"                if (format == %s)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"                status |= vxReleasePyramid(&pyramid);\n" +
					"            }\n" +
					"            status |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	/**
	 * This template takes only the index. It fetches the remap reference and, if one exists, sets
	 * status to VX_SUCCESS without querying any attribute. It then releases the remap and the
	 * parameter.
	 */
	private static final String INPUT_VALIDATOR_REMAP        =
			"if(index == %d) // remap\n" +
					"    {\n"+
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_remap remap = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &remap, sizeof(remap));\n" +
					"\t\t\tif(remap)\n" +
					"\t\t\t{\n" +
					"                /* \todo what are we checking? */\n" +
					"                status = VX_SUCCESS;\n" +
					"\t\t\t\tvxReleaseRemap(&remap);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	/**
	 * The emitted #define sits inside the index block, so two convolution inputs emit it twice. C
	 * allows this because the macro body is identical, but changing only one copy would break
	 * compilation. Rows and columns are each compared with 15 using a strict less-than. A 13x13
	 * convolution passes, while a 15x15 one does not.
	 */
	private static final String INPUT_VALIDATOR_CONVOLUTION  =
			"if(index == %d) // convolution\n" +
					"    {\n" +
					"#define VX_MAX_CONVOLUTION_DIM\t(15)\n"+
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_convolution convolution = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &convolution, sizeof(convolution));\n" +
					"\t\t\tif(convolution)\n" +
					"\t\t\t{\n" +
					"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_ROWS\n" +
					"\t\t\t\tvx_size rows = 0;\n" +
					"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" +
					"\t\t\t\tif(rows < VX_MAX_CONVOLUTION_DIM)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_COLUMNS\n" +
					"\t\t\t\tvx_size columns = 0;\n" +
					"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" +
					"\t\t\t\tif(columns < VX_MAX_CONVOLUTION_DIM)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\tstatus |= vxReleaseConvolution(&convolution);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	/**
	 * The %s gives the LUT item type to compare against the queried VX_LUT_ATTRIBUTE_TYPE. The
	 * count must equal exactly 256 for the second test to assign VX_SUCCESS. Both queries OR their
	 * status into status before the comparisons.
	 */
	private static final String INPUT_VALIDATOR_LUT          =
			"if(index == %d) //lut\n" +
					"    {\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_lut lut = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" +
					"\t\t\tif(lut)\n" +
					"\t\t\t{\n" +
					"\t\t\t\t//VX_LUT_ATTRIBUTE_TYPE\n" +
					"\t\t\t\tvx_enum type = 0;\n" +
					"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_TYPE, &type, sizeof(type));\n" +
					"\t\t\t\tif(type == %s)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\t//VX_LUT_ATTRIBUTE_COUNT\n" +
					"\t\t\t\tvx_size count = 0;\n" +
					"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_COUNT, &count, sizeof(count));\n" +
					"\t\t\t\tif(count == 256)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	
	/**
	 * The width and height come from the image already bound to the parameter and are copied
	 * unchanged into metaObj. The format is not queried: it is taken from the %s argument. All
	 * calls run only when the reference query returned VX_SUCCESS. The image and the parameter are
	 * released in that order.
	 */
	private static final String OUTPUT_VALIDATOR_IMAGE       = 
			"if(index == %d) // image\n" +
					"    {\n" + 
					"        param = vxGetParameterByIndex(node, index);\n" +
					"        if(param != NULL)\n"+
					"        {\n" + 
					"            vx_image img = NULL;\n" + 
					"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"            {\n" +
					"            \tvx_uint32 width = 0;\n" +
					"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" +
					"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n\n" +
					"                vx_uint32 height = 0;\n" +
					"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" +
					"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n\n" +
					"                vx_df_image format = %s;\n" +
					"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n\n" +
					"                status |= vxReleaseImage(&img);\n" +
					"            }\n" +
					"            status |= vxReleaseParameter(&param);\n" +
					"        }\n" +
					"    }\n";
	/**
	 * This is the only output template that never looks up the parameter. It sets status to
	 * VX_SUCCESS and publishes the scalar type given by %s, so it works even when nothing is bound
	 * at that index.
	 */
	private static final String OUTPUT_VALIDATOR_SCALAR      = 
			"if(index == %d) // scalar\n" +
					"\t{\n" + 
					"\t\tvx_enum type = %s;\n" + 
					"\t\tstatus = VX_SUCCESS;\n" +
					"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" +
					"\t}\n";
	/**
	 * The item type and capacity are read from the bound array and copied into metaObj. The
	 * array's VX_ARRAY_ATTRIBUTE_NUMITEMS is also set to the capacity, so a bound array of
	 * capacity 100 reports 100 items after validation. Unlike the other output templates, this one
	 * writes to the parameter's object as well as to metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_ARRAY       =
			"if(index == %d) // array\n" +
					"\t{\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif(param != NULL)\n" +
					"\t\t{\n" +
					"            vx_array array = NULL;\n" +
					"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"\t\t\t\tvx_enum type = 0;\n" +
					"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" +
					"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n\n" +
					"\t\t\t\tvx_size capacity = 0;\n" +
					"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" +
					"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" +
					"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n\n" +
					"\t\t\t\tstatus |= vxReleaseArray(&array);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"\t}\n";
	/**
	 * This template takes only the index. It queries the threshold reference, assigns VX_SUCCESS
	 * in the success branch, and then releases the threshold. No attribute is read or written to
	 * metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_THRESHOLD   = 
			"if(index == %d) // threshold\n" +
					"    {\n" + 
					"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
					"\t\tif(param != NULL)\n" + 
					"\t\t{\n" + 
					"\t\t\tvx_threshold threshold = NULL;\n" + 
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"            \tstatus = VX_SUCCESS;\n" +
					"\t\t\t}\n\n" +
					"            status |= vxReleaseThreshold(&threshold);\n" +
					"\t\t}\n" +
					"\t\tstatus |= vxReleaseParameter(&param);\n" +
					"    }\n";
	/**
	 * This follows the threshold template: the distribution reference is queried, status is set to
	 * VX_SUCCESS if the query succeeded, and the distribution is released. No meta format
	 * attribute is set.
	 */
	private static final String OUTPUT_VALIDATOR_DISTRIBUTION=
			"if(index == %d) // distribution\n" +
					"    {\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
					"\t\tif(param != NULL)\n" + 
					"\t\t{\n" + 
					"\t\t\tvx_distribution dist = NULL;\n" + 
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist, sizeof(dist));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"            \tstatus = VX_SUCCESS;\n" +
					"\t\t\t}\n\n" +
					"            status |= vxReleaseDistribution(&dist);\n" +
					"\t\t}\n" +
					"\t\tstatus |= vxReleaseParameter(&param);\n" + 
					"    }\n";
	/**
	 * This has the same shape as the distribution template, but for a matrix reference. It uses
	 * only the index placeholder and sets no attributes on metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_MATRIX      = 
			"if(index == %d) // matrix\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_matrix matrix = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"            \tstatus = VX_SUCCESS;\n" +
					"\t\t\t}\n" +
					"            status |= vxReleaseMatrix(&matrix);\n" +
					"\t\t}\n" +
					"    \tstatus |= vxReleaseParameter(&param);\n" +
					"    }\n";
	/**
	 * The meta format does not take its values from the bound pyramid. It always publishes width
	 * 640, height 480, 3 levels and scale 0.5, and only the format comes from %s. The queried
	 * pyramid serves only as a presence check before those calls, and it is released afterwards.
	 */
	private static final String OUTPUT_VALIDATOR_PYRAMID     = 
			"if(index == %d) // pyramid\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_pyramid pyramid = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" +
					"    \t\tif(pyramid && (status == VX_SUCCESS))\n" +
					"    \t\t{\n" +
					"    \t\t\tvx_uint32 width = 640;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n\n" +
					"    \t\t\tvx_uint32 height = 480;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n\n" +
					"    \t\t\tvx_size num_levels = 3;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n\n" +
					"    \t\t\tvx_float32 scale = 0.5;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n\n" +
					"    \t\t\tvx_df_image format = %s;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n\n" +
					"                status |= vxReleasePyramid(&pyramid);\n" +
					"            }\n" +
					"            status |= vxReleaseParameter(&param);\n" +
					"    \t}\n" +
					"    }\n";
	/**
	 * This runs only when the remap reference is non-null and the query succeeded. It sets status
	 * to VX_SUCCESS, ORs in the result of releasing the remap, and describes nothing on metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_REMAP       = 
			"if(index == %d) // remap\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_remap remap = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &remap, sizeof(remap));\n" +
					"    \t\tif(remap && (status == VX_SUCCESS))\n" +
					"    \t\t{\n" +
					"                /* \todo what are we checking? */\n" +
					"                status = VX_SUCCESS;\n" +
					"    \t\t\tstatus |= vxReleaseRemap(&remap);\n" +
					"    \t\t}\n" +
					"    \t\tstatus |= vxReleaseParameter(&param);\n" +
					"    \t}\n" +
					"    }\n";
	/**
	 * This is like the remap output template: a non-null convolution with a successful query
	 * yields VX_SUCCESS plus the release result. No rows, columns or scale are written to metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_CONVOLUTION = 
			"if(index == %d) // convolution\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_convolution convolution = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &convolution, sizeof(convolution));\n" +
					"    \t\tif(convolution && (status == VX_SUCCESS))\n" +
					"    \t\t{\n" +
					"                status = VX_SUCCESS;\n" +
					"    \t\t\tstatus |= vxReleaseConvolution(&convolution);\n" +
					"    \t\t}\n" +
					"    \t\tstatus |= vxReleaseParameter(&param);\n" +
					"    \t}\n" +
					"    }\n";
	/**
	 * This template tests only that the LUT reference is non-null, not the query status, before
	 * setting VX_SUCCESS and releasing the LUT. It has only the index placeholder, so no LUT type
	 * is passed for output.
	 */
	private static final String OUTPUT_VALIDATOR_LUT          =
			"if(index == %d) //lut\n" +
					"    {\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_lut lut = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" +
					"\t\t\tif(lut)\n" +
					"\t\t\t{\n" +
					"\t\t\t\tstatus = VX_SUCCESS;\n" +
					"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	
	/**
	 * Type names kept as strings. The list starts empty for each page instance and is not shared
	 * between pages, because it is an instance field.
	 */
	private ArrayList<String> typeList = new ArrayList<String>();
}
