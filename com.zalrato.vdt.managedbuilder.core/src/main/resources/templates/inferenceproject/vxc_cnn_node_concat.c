/* The inputs joined along dimension (innermost first), on the CPU */
static void vxcConcatCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    tensor_concat_info_t *info = node_info;

    vxcSplit(out, in, info->number, info->dimension, vx_true_e);
}

vx_status vxcCreateConcatNode(void *node_info)
{
    tensor_concat_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], part[NN_TENSOR_MAX_DIMENSION], num_dims, axis;
    vx_uint32 i;

    if (info->input == NULL)
    {
        info->input = calloc(2, sizeof(vx_tensor));
        if (info->input == NULL)
            return VX_ERROR_NO_MEMORY;
        info->input[0] = info->input1;
        info->input[1] = info->input2;
        info->number = info->input2 != NULL ? 2 : 1;
    }
    num_dims = vxcTensorDims(info->input[0], dims);
    axis = info->dimension < 0 ? info->dimension + num_dims : (vx_size)info->dimension;
    for (i = 1; i < info->number; i++)
    {
        vxcTensorDims(info->input[i], part);
        dims[axis] += part[axis];
    }
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcConcatCompute, info, info->input, info->number, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseConcatNode(void **node_info)
{
    tensor_concat_info_t *info = *node_info;

    if (info != NULL)
    {
        free(info->input);
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
    }
}
