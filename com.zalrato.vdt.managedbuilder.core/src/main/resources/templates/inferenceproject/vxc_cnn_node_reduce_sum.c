/* The sum over axis_size axes: OpenVX has no reduction, so it runs on the CPU */
static void vxcReduceSumCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    reduce_sum_info_t *info = node_info;

    vxcReduce(in, out, info->axis, info->axis_size, vx_false_e);
}

vx_status vxcCreateReduceSumLayer(void *node_info)
{
    reduce_sum_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims), n = 0, d;
    vx_uint32 a;

    for (a = 0; a < info->axis_size; a++)
        dims[info->axis[a]] = 0;
    for (d = 0; d < num_dims; d++)
    {
        if (dims[d] != 0 || info->keep_dims)
            dims[n++] = dims[d] != 0 ? dims[d] : 1;
    }
    if (n == 0)
        dims[n++] = 1;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, n, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcReduceSumCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseReduceSumLayer(void **node_info)
{
    reduce_sum_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
