/* A tensor cut along axis into number equal parts, on the CPU: the quantizing build's form of vxc_cnn_node_split.c */
static void vxcSplitCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    split_info_t *info = node_info;

    vxcSplit(in, out, info->number, info->axis, vx_false_e);
}

vx_status vxcCreateSplitNode(void *node_info)
{
    split_info_t *info = node_info;
    vx_size in_dims[NN_TENSOR_MAX_DIMENSION], dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, in_dims), i;
    vx_size axis = info->axis < 0 ? info->axis + num_dims : (vx_size)info->axis;

    memcpy(dims, in_dims, sizeof(dims));
    for (i = 0; i < info->number; i++)
    {
        dims[axis] = in_dims[axis] / info->number;
        info->output[i] = vxcCreateOutputTensor(info->graph, NULL, &info->output_format, num_dims, dims, info->output_layer);
    }
    info->node = vxcCreateCpuNode(info->graph, vxcSplitCompute, info, &info->input, 1, info->output, info->number);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseSplitNode(void **node_info)
{
    split_info_t *info = *node_info;

    if (info != NULL)
    {
        vxcReleaseTensors(info->output, info->number);
        free(info->output);
        vxcReleaseLayer(node_info, &info->node, 1, 0);
    }
}
