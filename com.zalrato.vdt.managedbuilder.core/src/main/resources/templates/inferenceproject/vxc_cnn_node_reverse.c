/* A tensor reversed along its num_of_axis axes: OpenVX has no reversal, so it runs on the CPU */
static void vxcReverseCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    tensor_reverse_info_t *info = node_info;
    vx_bool reversed[NN_TENSOR_MAX_DIMENSION] = { vx_false_e };
    vx_size i, d, index, pos, stride, c;
    vx_uint32 a;

    for (a = 0; a < info->num_of_axis; a++)
        reversed[info->axis[a] < 0 ? info->axis[a] + (vx_int32)in->num_dims : info->axis[a]] = vx_true_e;
    for (i = 0; i < out->count; i++)
    {
        for (d = 0, index = i, pos = 0, stride = 1; d < in->num_dims; stride *= in->dims[d], index /= in->dims[d++])
        {
            c = index % in->dims[d];
            pos += (reversed[d] ? in->dims[d] - 1 - c : c) * stride;
        }
        out->data[i] = in->data[pos];
    }
}

vx_status vxcCreateReverseNode(void *node_info)
{
    tensor_reverse_info_t *info = node_info;

    info->output = vxcCreateOutputLike(info->graph, &info->tensor_split_info, &info->output_format, info->input, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcReverseCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseReverseNode(void **node_info)
{
    tensor_reverse_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
