/*
 * Registers the VIP kernel $(kernelName) (in $(kernelName).vx) as an OpenVX 1.1 user kernel and
 * creates its nodes.
 */
#include <stdio.h>
#include <stdint.h>
#include <VX/vx.h>

#define VX_KERNEL_NAME_$(kernelNameUpper) "$(kernelNameLower)"
#define VX_KERNEL_ENUM_$(kernelNameUpper) (VX_KERNEL_BASE(VX_ID_USER, 0) + 0x1)

/* direction, type and state of each parameter */
static vx_enum $(kernelName)Params[][3] =
{
$(pramDesc)
};

static vx_status VX_CALLBACK $(kernelName)Function(vx_node node, const vx_reference *parameters, vx_uint32 num)
{
	return VX_SUCCESS;
}

static vx_status VX_CALLBACK $(kernelName)Validator(vx_node node, const vx_reference parameters[], vx_uint32 num,
		vx_meta_format metas[])
{
	vx_status status = VX_SUCCESS;
	vx_uint32 index;

	for (index = 0; index < num; index++)
	{
		$(Validator)
	}
	return status;
}

vx_status $(kernelName)Register(vx_context context)
{
	vx_uint32 i;
	vx_kernel kernel = vxAddUserKernel(context, VX_KERNEL_NAME_$(kernelNameUpper), VX_KERNEL_ENUM_$(kernelNameUpper),
			$(kernelName)Function, $(argsCount), $(kernelName)Validator, NULL, NULL);
	vx_status status = vxGetStatus((vx_reference)kernel);

	for (i = 0; status == VX_SUCCESS && i < $(argsCount); i++)
		status = vxAddParameterToKernel(kernel, i, $(kernelName)Params[i][0], $(kernelName)Params[i][1],
				$(kernelName)Params[i][2]);
	if (status == VX_SUCCESS)
		status = vxFinalizeKernel(kernel);
	return status;
}

vx_node $(kernelName)Node(vx_graph graph, $(appArgs))
{
	vx_status status = VX_SUCCESS;
	vx_uint32 index = 0;
	vx_kernel kernel = vxGetKernelByEnum(vxGetContext((vx_reference)graph), VX_KERNEL_ENUM_$(kernelNameUpper));
	vx_node node = vxCreateGenericNode(graph, kernel);

	if (vxGetStatus((vx_reference)node) == VX_SUCCESS)
	{
$(appSetParam)
		if (status != VX_SUCCESS)
			vxReleaseNode(&node);
	}
	vxReleaseKernel(&kernel);
	return node;
}

vx_status vxu$(kernelName)(vx_context context, $(appArgs))
{
	vx_status status = VX_FAILURE;
	vx_graph graph = vxCreateGraph(context);
	vx_node node = $(kernelName)Node(graph, $(appArgsNoType));

	if (vxGetStatus((vx_reference)node) == VX_SUCCESS)
	{
		status = vxVerifyGraph(graph);
		if (status == VX_SUCCESS)
			status = vxProcessGraph(graph);
		vxReleaseNode(&node);
	}
	vxReleaseGraph(&graph);
	return status;
}

int main(int argc, char *argv[])
{
	vx_context context = vxCreateContext();
	vx_status status = $(kernelName)Register(context);

	printf("%s: %s\n", VX_KERNEL_NAME_$(kernelNameUpper), status == VX_SUCCESS ? "registered" : "not registered");
	vxReleaseContext(&context);
	return status == VX_SUCCESS ? 0 : 1;
}
