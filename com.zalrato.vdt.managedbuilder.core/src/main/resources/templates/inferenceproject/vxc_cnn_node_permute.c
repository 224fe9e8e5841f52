/* A tensor with its dimensions reordered: output dimension i is input dimension perm[i] */
static void vxcPermuteCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    tensor_permute_info_t *info = node_info;
    vx_size stride[NN_TENSOR_MAX_DIMENSION], i, d, index, pos;

    for (d = 0; d < in->num_dims; d++)
        stride[d] = d == 0 ? 1 : stride[d - 1] * in->dims[d - 1];
    for (i = 0; i < out->count; i++)
    {
        for (d = 0, index = i, pos = 0; d < out->num_dims; index /= out->dims[d++])
            pos += index % out->dims[d] * stride[info->perm[d]];
        out->data[i] = in->data[pos];
    }
}

vx_status vxcCreatePermuteNode(void *node_info)
{
    tensor_permute_info_t *info = node_info;
    vx_size in_dims[NN_TENSOR_MAX_DIMENSION], dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, in_dims), d;

    for (d = 0; d < num_dims; d++)
        dims[d] = in_dims[info->perm[d]];
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, num_dims, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcPermuteCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleasePermuteNode(void **node_info)
{
    tensor_permute_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
