/*
 * Holds a fixed lookup table that pairs each selectable kernel argument type with two blocks of C
 * source text that read the parameter by index from a node and query or set its attributes through
 * OpenVX calls. Rows are grouped by reference kind: 2D images, 3D images, arrays, scalars,
 * matrices, lookup tables, a distribution, a remap, a delay, pyramids, thresholds and a
 * convolution. Each block carries a %d slot where a parameter index is compared and %s slots where
 * a format, type constant or C element type is placed. The table is private and static, so it is
 * built once per class load and shared by every page instance.
 */
package com.zalrato.vdt.ui.wizards;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.wizard.WizardPage;

/**
 * A wizard page that also answers as an Eclipse CDT template-engine data page, so the wizard can
 * collect values from it. Its only state here is the shared static table below. Rows are
 * distinguished by the pair of the first two cells, not the first alone. For example, "vx_image"
 * with "unsigned char" appears twice, once with "image2d_t" and once with "image3d_t". A lookup
 * keyed on the first cell only would therefore land on the earliest match.
 */
public class VIPKernelV0WizardArgsPage extends WizardPage implements IWizardDataPage
{

	/**
	 * Each row has eight cells: the OpenVX reference type, an element or format label, the
	 * kernel-side type name, the reference's type constant, a C block that queries the parameter's
	 * attributes, a C block that writes attributes to metaObj (images copy width and height and
	 * fix the format, arrays copy item type and capacity, pyramids write 640, 480, 3 levels and
	 * 0.5), and one or two substitution values. In the array rows the first block has two %s
	 * slots, for the item type constant and for sizeof. Filling the "int" array row's first block
	 * with 2, VX_TYPE_INT32 and vx_int32 yields "if(index == 2)", "type == VX_TYPE_INT32" and
	 * "sizeof(vx_int32)".
	 */
	private static final String[][] paraTable = {
			{ "vx_image", "unsigned char", "image2d_t", "VX_TYPE_IMAGE", 
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U8",""},
			{ "vx_image","unsigned short","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U16",""},
			{ "vx_image","signed short","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S16",""},
			{ "vx_image","unsigned int","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U32",""},
			{ "vx_image","signed int","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S32",""},
			{ "vx_image","VIRT","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_VIRT",""},
			{ "vx_image","RGB","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGB",""},
			{ "vx_image","RGBX","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGBX",""},
			{ "vx_image","NV12","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV12",""},
			{ "vx_image","NV21","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV21",""},
			{ "vx_image","UYVY","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_UYVY",""},
			{ "vx_image","YUYV","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUYV",""},
			{ "vx_image","IYUV","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_IYUV",""},
			{ "vx_image","YUV4","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUV4",""},
			{ "vx_image","unsigned char","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U8",""},
			{ "vx_image","unsigned short","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U16",""},
			{ "vx_image","signed short","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S16",""},
			{ "vx_image","unsigned int","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U32",""},
			{ "vx_image","int","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S32",""},
			{ "vx_image","VIRT","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_VIRT",""},
			{ "vx_image","RGB","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGB",""},
			{ "vx_image","RGBX","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGBX",""},
			{ "vx_image","NV12","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV12",""},
			{ "vx_image","NV21","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV21",""},
			{ "vx_image","UYVY","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_UYVY",""},
			{ "vx_image","YUYV","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUYV",""},
			{ "vx_image","IYUV","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_IYUV",""},
			{ "vx_image","YUV4","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif(width < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif(height < UINT16_MAX)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUV4",""},
			{ "vx_array","int8","vx_array_char","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_INT8", "vx_char" },
			{ "vx_array","unsigned char","vx_array_uchar","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_UINT8","vx_uint8" },
			{ "vx_array","char","vx_array_char","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_CHAR","vx_int8" },
			{ "vx_array","unsigned short","vx_array_ushort","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_UINT16","vx_uint16" },
			{ "vx_array","short","vx_array_short","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_INT16","vx_int16" },
			{ "vx_array","unsigned int","vx_array_uint","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_UINT32","vx_uint32" },
			{ "vx_array","int","vx_array_int","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_INT32","vx_int32" },
			{ "vx_array","float","vx_array_float","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif (num_items != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif (capacity != 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif (item_size == sizeof(%s))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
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
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_FLOAT32","vx_float32" },
			{ "vx_scalar","int8","global char *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_INT8", "VX_TYPE_INT8"},
			{ "vx_scalar","unsigned char","global unsigned char *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_UINT8", "VX_TYPE_UINT8"},
			{ "vx_scalar","char","global char *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_CHAR", "VX_TYPE_CHAR"},
			{ "vx_scalar","unsigned short","global unsigned short *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_UINT16", "VX_TYPE_UINT16"},
			{ "vx_scalar","short","global short *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_INT16", "VX_TYPE_INT16"},
			{ "vx_scalar","unsigned int","global unsigned int *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_UINT32", "VX_TYPE_UINT32"},
			{ "vx_scalar","int","global int *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_INT32", "VX_TYPE_INT32"},
			{ "vx_scalar","float","global float *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_FLOAT32", "VX_TYPE_FLOAT32"},
			{ "vx_matrix","int8","vx_matrix_char","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_INT8", ""},
			{ "vx_matrix","unsigned char","vx_matrix_uchar","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_UINT8", ""},
			{ "vx_matrix","char","vx_matrix_char","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_CHAR", ""},
			{ "vx_matrix","unsigned short","vx_matrix_ushort","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_UINT16", ""},
			{ "vx_matrix","short","vx_matrix_short","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_INT16", ""},
			{ "vx_matrix","unsigned int","vx_matrix_uint","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_UINT32", ""},
			{ "vx_matrix","int","vx_matrix_int","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_INT32", ""},
			{ "vx_matrix","float","vx_matrix_float","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns == 3)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif(size == 36)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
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
				"    }\n", "VX_TYPE_FLOAT32", ""},
			{ "vx_lut","unsigned char","vx_lut_uchar","VX_TYPE_LUT",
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
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_LUT_ATTRIBUTE_COUNT\n" + 
				"\t\t\t\tvx_size count = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_COUNT, &count, sizeof(count));\n" + 
				"\t\t\t\tif(count == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) //lut\n" + 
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
				"    }\n", "VX_TYPE_UINT8", ""},
			{ "vx_lut","unsigned short","vx_lut_ushort","VX_TYPE_LUT",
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
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_LUT_ATTRIBUTE_COUNT\n" + 
				"\t\t\t\tvx_size count = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_COUNT, &count, sizeof(count));\n" + 
				"\t\t\t\tif(count == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) //lut\n" + 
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
				"    }\n", "VX_TYPE_UINT16", ""},
			{ "vx_distribution","","vx_distribution","VX_TYPE_DISTRIBUTION",
				"if (index == %d) // distribution\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_distribution dist = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist,\n" + 
				"\t\t\t\t\tsizeof(dist));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_BINS\n" + 
				"\t\t\t\tvx_size numBins = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_BINS, &numBins,\n" + 
				"\t\t\t\t\t\tsizeof(numBins));\n" + 
				"\t\t\t\tif (numBins == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_DIMENSIONS\n" + 
				"\t\t\t\tvx_size dim = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_DIMENSIONS, &dim,\n" + 
				"\t\t\t\t\t\t\t\tsizeof(dim));\n" + 
				"\t\t\t\tif (dim == 1)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_OFFSET\n" + 
				"\t\t\t\tvx_size offset = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_OFFSET, &offset,\n" + 
				"\t\t\t\t\t\tsizeof(offset));\n" + 
				"\t\t\t\tif (offset == 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_RANGE\n" + 
				"\t\t\t\tvx_size range = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_RANGE, &range, sizeof(range));\n" + 
				"\t\t\t\tif (range == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_WINDOW\n" + 
				"\t\t\t\tvx_uint32 window = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_WINDOW, &window,\n" + 
				"\t\t\t\t\t\tsizeof(window));\n" + 
				"\t\t\t\tif (window == 1)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif (size == 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseDistribution(&dist);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t}\n", "if(index == %d) // distribution\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_distribution dist = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist, sizeof(dist));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"\n" + 
				"            status |= vxReleaseDistribution(&dist);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "", ""},
			{ "vx_remap","","vx_remap","VX_TYPE_REMAP",
				"if(index == %d) // remap\n" + 
				"    {\n" + 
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
				"    }\n", "if(index == %d) // remap\n" + 
				"    {\n" + 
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
				"    }\n", "", ""},
			{ "vx_delay","","vx_delay","VX_TYPE_DELAY", "", "", "", "", },
			{ "vxc_pyramid","unsigned char","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_U8", ""},
			{ "vxc_pyramid","unsigned short","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_U16", ""},
			{ "vxc_pyramid","signed short","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_S16", ""},
			{ "vxc_pyramid","unsigned int","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_U32", ""},
			{ "vxc_pyramid","signed int","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_S32", ""},
			{ "vxc_pyramid","VIRT","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_VIRT", ""},
			{ "vxc_pyramid","RGB","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_RGB", ""},
			{ "vxc_pyramid","RGBX","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_RGBX", ""},
			{ "vxc_pyramid","YUV4","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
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
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &level, sizeof(level));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_YUV4", ""},
			{ "vx_threshold","binary","vx_threshold","VX_THRESHOLD_TYPE",
				"if(index == %d) // threshold\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif(param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_threshold threshold = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"    \t\tif(status == VX_SUCCESS)\n" + 
				"    \t\t{\n" + 
				"    \t\t\t//VX_THRESHOLD_ATTRIBUTE_TYPE\n" + 
				"    \t\t\tvx_enum type = 0;\n" + 
				"    \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"    \t\t\tif(type == VX_THRESHOLD_TYPE_RANGE)\n" + 
				"    \t\t\t{\n" + 
				"    \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER\n" + 
				"        \t\t\tvx_int32 lower = 0, upper = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER, &lower, sizeof(lower));\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER, &upper, sizeof(upper));\n" + 
				"\n" + 
				"        \t\t\tif((status == VX_SUCCESS) && lower < upper)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t\telse if(type == VX_THRESHOLD_TYPE_BINARY)\n" + 
				"    \t\t\t{\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE\n" + 
				"        \t\t\tvx_int32 value = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE, &value, sizeof(value));\n" + 
				"        \t\t\tif(status == VX_SUCCESS)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t}\n" + 
				"    \t\tstatus |= vxReleaseThreshold(&threshold);\n" + 
				"    \t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "if(index == %d) // threshold\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_threshold threshold = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"\n" + 
				"            status |= vxReleaseThreshold(&threshold);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_THRESHOLD_TYPE_BINARY", ""},
			{ "vx_threshold","range","vx_threshold","VX_THRESHOLD_TYPE",
				"if(index == %d) // threshold\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif(param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_threshold threshold = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"    \t\tif(status == VX_SUCCESS)\n" + 
				"    \t\t{\n" + 
				"    \t\t\t//VX_THRESHOLD_ATTRIBUTE_TYPE\n" + 
				"    \t\t\tvx_enum type = 0;\n" + 
				"    \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"    \t\t\tif(type == VX_THRESHOLD_TYPE_RANGE)\n" + 
				"    \t\t\t{\n" + 
				"    \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER\n" + 
				"        \t\t\tvx_int32 lower = 0, upper = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER, &lower, sizeof(lower));\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER, &upper, sizeof(upper));\n" + 
				"\n" + 
				"        \t\t\tif((status == VX_SUCCESS) && lower < upper)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t\telse if(type == VX_THRESHOLD_TYPE_BINARY)\n" + 
				"    \t\t\t{\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE\n" + 
				"        \t\t\tvx_int32 value = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE, &value, sizeof(value));\n" + 
				"        \t\t\tif(status == VX_SUCCESS)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t}\n" + 
				"    \t\tstatus |= vxReleaseThreshold(&threshold);\n" + 
				"    \t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "if(index == %d) // threshold\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_threshold threshold = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"\n" + 
				"            status |= vxReleaseThreshold(&threshold);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_THRESHOLD_TYPE_RANGE", ""},
			{ "vx_convolution","","vx_convolution","VX_TYPE_CONVOLUTION",
				"if(index == %d) // convolution\n" + 
				"    {\n" + 
				"#define VX_MAX_CONVOLUTION_DIM\t(15)\n" + 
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
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns < VX_MAX_CONVOLUTION_DIM)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseConvolution(&convolution);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // convolution\n" + 
				"    {\n" + 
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
				"    }\n", "", ""}
	};
}
