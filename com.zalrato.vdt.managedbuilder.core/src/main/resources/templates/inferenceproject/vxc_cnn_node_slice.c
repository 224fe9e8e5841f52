/* A tensor cut along axis into number parts of slice[i], on the CPU */
static void vxcSliceCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    tensor_slice_info_t *info = node_info;

    vxcSplit(in, out, info->number, info->axis, vx_false_e);
}

vx_status vxcCreateSliceNode(void *node_info)
{
    tensor_slice_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims), i;
    vx_size axis = info->axis < 0 ? info->axis + num_dims : (vx_size)info->axis;

    for (i = 0; i < info->number; i++)
    {
        dims[axis] = info->slice[i];
        info->output[i] = vxcCreateOutputTensor(info->graph, NULL, &info->output_format, num_dims, dims, info->output_layer);
    }
    info->node = vxcCreateCpuNode(info->graph, vxcSliceCompute, info, &info->input, 1, info->output, info->number);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseSliceNode(void **node_info)
{
    tensor_slice_info_t *info = *node_info;

    if (info != NULL)
    {
        vxcReleaseTensors(info->output, info->number);
        free(info->output);
        free(info->slice);
        vxcReleaseLayer(node_info, &info->node, 1, 0);
    }
}
