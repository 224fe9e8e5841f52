/* A tensor cut along axis into its number planes, without that axis, on the CPU */
static void vxcUnpackCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    unpack_info_t *info = node_info;

    vxcSplit(in, out, info->number, info->axis, vx_false_e);
}

vx_status vxcCreateUnpackNode(void *node_info)
{
    unpack_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims), i;
    vx_size axis = info->axis < 0 ? info->axis + num_dims : (vx_size)info->axis;

    for (i = axis; i + 1 < num_dims; i++)
        dims[i] = dims[i + 1];
    if (num_dims > 1)
        num_dims--;
    for (i = 0; i < info->number; i++)
        info->output[i] = vxcCreateOutputTensor(info->graph, NULL, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcUnpackCompute, info, &info->input, 1, info->output, info->number);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseUnpackNode(void **node_info)
{
    unpack_info_t *info = *node_info;

    if (info != NULL)
    {
        vxcReleaseTensors(info->output, info->number);
        free(info->output);
        vxcReleaseLayer(node_info, &info->node, 1, 0);
    }
}
